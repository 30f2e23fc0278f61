/*
 * Header-aware channel adapter whose extra view is a row holder that shows the channel list in its
 * own nested list, built from the item_frequent_header layout. The wrapped adapter is passed
 * straight through to HeaderAwareAdapter.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.ArrayList;

public class ChannelRowsAdapter extends HeaderAwareAdapter<Channel>
{

    private final com.talnemex.tv5.lebara.catalog.EventIndex filter;
    private final int columns;

    public ChannelRowsAdapter(
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ArrayList<Channel> items, EventIndex filter, int columns)
    {
        super(adapter, items, R.layout.item_frequent_header);
        this.filter = filter;
        this.columns = columns;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View view)
    {
        return new ChannelRowViewHolder(view);
    }

    /**
     * Every bind passes the same items list and filter objects, so the row holder's reference
     * check keeps its inner adapter unless those objects are replaced.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ChannelRowViewHolder) holder).bind(columnCount, columns, items, filter);
    }
}
