/*
 * Base for the watched-entry holders: it attaches a RemovableItemHolder to the row with itself as
 * click delegate, and bind passes the entry id so the removal mark stays in step; subclasses call
 * super.bind first.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;

abstract class WatchedItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final RemovableItemHolder removeHandler;

    public WatchedItemHolder(View itemView, WeakReference<SelectableListFragment> fragmentRef) {
        super(itemView);

        removeHandler = new RemovableItemHolder(itemView, this, fragmentRef);
    }

    public void bind(WatchInfo watchedInfo) {
        removeHandler.setItemId(watchedInfo.getId());
    }
}
