/*
 * Lists channels in a recycler view, binding each row through ChannelHolder with its channel and
 * one shared event index for the current and next programme. updateEpg merges in new programme
 * data and refreshes every row.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter2 extends SimpleListAdapter<Channel> {

    private final boolean showCast;
    private EventIndex epgProvider;

    public ChannelAdapter2(List<Channel> channelsPool, boolean showCast, EventIndex epgProvider) {
        super(channelsPool, R.layout.item_channel);
        this.epgProvider = epgProvider;
        this.showCast = showCast;
    }

    /**
     * Lets the caller pick the row layout; with showCast true it must contain the cast text views,
     * which ChannelHolder sets without null checks.
     */
    public ChannelAdapter2(List<Channel> channelsPool, boolean showCast, EventIndex epgProvider, int itemId) {
        super(channelsPool, itemId);
        this.epgProvider = epgProvider;
        this.showCast = showCast;
    }

    public ChannelAdapter2(List<Channel> channels, EventIndex epgProvider) {
        this(channels, true, epgProvider);
    }

    /**
     * Creates the index on first use, otherwise adds the events to the existing one, then notifies
     * so every row rebinds against it.
     */
    public void updateEpg(ArrayList<Event> events) {
        if (epgProvider == null) {
            epgProvider = new EventIndex(events);
        } else {
            epgProvider.addEvents(events);
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ChannelHolder(view, showCast);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelHolder) holder).bind(getItem(position), epgProvider);
    }

}
