/*
 * Listener for the action mode's Remove item; it starts removal of the selected ids and returns
 * true to mark the click as handled.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.MenuItem;

class RemoveItemsClickListener implements MenuItem.OnMenuItemClickListener {
    final SelectableListFragment fragment;

    RemoveItemsClickListener(SelectableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.removeSelection();
        return true;
    }
}
