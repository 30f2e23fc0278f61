/*
 * Lists Channel items in a layout chosen by the caller, creating a ChannelViewHolder per row and
 * binding it to the channel at that position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.ArrayList;

public class ChannelAdapter extends SimpleListAdapter<Channel> {

    /**
     * itemLayout must contain the logo, name and genre views that ChannelViewHolder looks up.
     */
    public ChannelAdapter(ArrayList<Channel> channelArray, int itemLayout) {
        super(channelArray, itemLayout);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelViewHolder) holder).bind(getItem(position));
    }
}
