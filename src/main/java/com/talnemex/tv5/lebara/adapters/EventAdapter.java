/*
 * Lists Event items in a caller-chosen layout resource, creating an EventHolder for each row and
 * binding the event at that position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class EventAdapter extends SimpleListAdapter<Event> {
    /**
     * Shared by every EventHolder for start times: stand-alone month name, day, then hour (0–23)
     * and minutes in the default locale. For example, in an English locale the fifth of March at
     * 09:05 prints as "March 5, 9:05".
     */
    static final Format dateFormat = new SimpleDateFormat("LLLL d, H:mm", Locale.getDefault());

    public EventAdapter(List<Event> data, int resource) {
        super(data, resource);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new EventHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EventHolder) holder).bind(getItem(position));
    }
}
