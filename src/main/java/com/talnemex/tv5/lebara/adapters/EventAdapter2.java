/*
 * Lists events in a recycler view through EventViewHolder, giving every holder the same start time
 * and channel when it is created and binding each one to its event by position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.List;

public final class EventAdapter2 extends SimpleListAdapter<Event> {

    private final long startTime;
    private final Channel channel;

    public EventAdapter2(List<Event> events, long startTime, Channel channel) {
        this(events, startTime, channel, R.layout.item_event);
    }

    /**
     * Lets the caller choose the row layout; the shorter constructor uses item_event.
     */
    public EventAdapter2(List<Event> events, long startTime, Channel channel, int itemId) {
        super(events, itemId);
        this.startTime = startTime;
        this.channel = channel;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new EventViewHolder(view, startTime, channel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EventViewHolder) holder).bind(getItem(position));
    }
}
