/*
 * Channel adapter that forces every item view to a fixed width before handing it to
 * ChannelAdapter2, so a horizontal row sizes its items from space the caller already measured.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.List;

public class ChannelItemAdapter extends ChannelAdapter2
{

    /**
     * Pixel width given to each created item view; the caller computes it.
     */
    private final int itemWidth;

    public ChannelItemAdapter(List<Channel> items, EventIndex filter, int itemWidth)
    {
        super(items, true, filter, R.layout.item_my_channel_dark);
        this.itemWidth = itemWidth;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType)
    {
        // Sets the width on the view's existing layout params and reassigns them, which relies on
        // the inflated view already carrying layout params.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return super.createViewHolder(view, viewType);
    }

}
