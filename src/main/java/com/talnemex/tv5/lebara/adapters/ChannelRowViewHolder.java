/*
 * Holds one row that contains a nested RecyclerView of channels, and on each bind either builds a
 * fresh ChannelItemAdapter or refreshes the current one. Item width comes from the available width
 * and the device orientation. The last inputs are kept in fields so the next bind can tell whether
 * anything changed.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.ArrayList;

final class ChannelRowViewHolder extends RecyclerView.ViewHolder
{

    private final RecyclerView listView;
    private int columns;
    private ArrayList<Channel> channels;
    private EventIndex filter;
    private int availableWidth;

    public ChannelRowViewHolder(View itemView)
    {
        super(itemView);
        this.listView = (RecyclerView) itemView.findViewById(R.id.list);
    }

    /**
     * Does nothing when columns is zero or negative, which also keeps the landscape division from
     * dividing by zero. The channels list and the filter are compared by reference, so a new list
     * with the same contents still rebuilds the adapter, while changes inside the same list only
     * trigger a refresh.
     */
    public void bind(int columns, int availableWidth, ArrayList<Channel> channels, EventIndex filter)
    {
        if (columns > 0)
        {
            if (listView.getAdapter() == null || channels != this.channels
                    || filter != this.filter || this.availableWidth != availableWidth
                    || this.columns != columns)
            {
                this.channels = channels;
                this.filter = filter;
                this.availableWidth = availableWidth;
                this.columns = columns;
                final int itemWidth;
                // Example with 1200 px available: landscape with 4 columns gives 300 px items, and
                // portrait gives 1200 / 1.5 = 800 px items.
                if(TvApplication.showHudNow().isLandscapeDevice())
                {
                    // For landscape devices the row fits exactly `columns` items
                    itemWidth = availableWidth / columns;
                }
                else
                {
                    // For portrait devices we set 1.5 items width
                    itemWidth = (int)(availableWidth / 1.5);
                }
                listView.setAdapter(new ChannelItemAdapter(channels, filter, itemWidth));
            }
            else
            {
                // Inputs are unchanged, so the existing inner adapter is kept and only told to
                // redraw its items.
                listView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
