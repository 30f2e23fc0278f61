/*
 * When any category adapter reports a full change, recomputes the merged offsets before refreshing
 * the whole list, so the refresh reads current counts.
 */
package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;

class CategoryDataObserver extends RecyclerView.AdapterDataObserver {

    final CategoryAdapter adapter;

    CategoryDataObserver(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.getCount();
        adapter.notifyDataSetChanged();
    }
}
