/*
 * Channel adapter that inflates the item_my_channel layout and gives each row a
 * MyChannelViewHolder holding a weak fragment reference. It passes true and the event index to the
 * parent, and leaves binding to it. The fragment is held weakly so rows do not keep it alive.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MyChannelsAdapter extends ChannelAdapter2 {

    private final WeakReference<SelectableListFragment> fragmentRef;

    public MyChannelsAdapter(List<Channel> items, EventIndex eventIndex, SelectableListFragment fragment) {
        super(items, true, eventIndex, R.layout.item_my_channel);
        this.fragmentRef = new WeakReference<SelectableListFragment>(fragment);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Every view type gets the same holder.
        return new MyChannelViewHolder(view, fragmentRef);
    }
}
