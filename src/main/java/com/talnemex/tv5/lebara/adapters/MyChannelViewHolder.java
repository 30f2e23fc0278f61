/*
 * Channel row that adds a removable-item menu. bind fills the channel views through the parent,
 * then tells the menu the channel's id. The weak fragment reference is passed straight to the
 * menu.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;

import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;

final class MyChannelViewHolder extends ChannelHolder {

    private final RemovableItemHolder menu;

    public MyChannelViewHolder(View itemView, WeakReference<SelectableListFragment> fragmentRef) {
        // The true flag is passed to the parent unchanged.
        super(itemView, true);

        this.menu = new RemovableItemHolder(itemView, this, fragmentRef);
    }

    @Override
    public void bind(Channel channel, EventIndex eventIndex) {
        super.bind(channel, eventIndex);

        menu.setItemId(channel.getId());
    }
}
