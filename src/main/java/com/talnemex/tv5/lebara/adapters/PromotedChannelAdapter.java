/*
 * Channel list that shows each channel together with its promoted event. The event list is indexed
 * once at construction into a ChannelEventIndex. Each bind looks up the channel's id in that index
 * and passes the result to the holder along with the channel.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.utils.ChannelEventIndex;
import com.talnemex.tv5.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PromotedChannelAdapter extends SimpleListAdapter<Channel> {

    private ChannelEventIndex promotedEvents;

    public PromotedChannelAdapter(List<Channel> items, ArrayList<Event> promotedEvents) {
        super(items, R.layout.item_promoted_channel);

        // The index is built here from the given list, and binds only query it.
        this.promotedEvents = new ChannelEventIndex(promotedEvents);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ChannelViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder2 holder2 = (ChannelViewHolder2) holder;
        Channel channel = getItem(position);
        // The event is looked up by channel id on every bind.
        holder2.bind(channel, promotedEvents.getEvent(channel.getId()));
    }
}
