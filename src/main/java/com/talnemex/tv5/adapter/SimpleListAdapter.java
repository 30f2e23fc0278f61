/*
 * Backs a single view type with an in-memory list that grows by appending chunks. The view type
 * value doubles as the layout resource inflated for each row. Subclasses turn the inflated view
 * into a holder.
 */
package com.talnemex.tv5.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple adapter with only one view type of items
 */
public abstract class SimpleListAdapter<T> extends ItemsAdapter<T> {

    protected List<T> items;
    protected int viewType;

    protected SimpleListAdapter(List<T> items, int viewType) {
        // A given list is kept and appended to directly, while null becomes an empty list.
        this.items = items != null ? items : new ArrayList<T>(0);
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(View itemView, int viewType);

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * Ignores its argument and returns the single view type, which serves as the layout id.
     */
    protected int getLayoutId(int position) {
        return viewType;
    }

    public T getItem(int position) {
        // Returns null for any index outside the list instead of throwing.
        return position < items.size() && position >= 0 ? items.get(position) : null;
    }

    @Override
    public void addItems(List<T> items, Bundle meta) {
        final int startInsertPosition = this.items.size();
        this.items.addAll(items);
        // Example: 20 existing items plus 5 new ones notify an insert of 5 rows starting at
        // position 20.
        notifyItemRangeInserted(startInsertPosition, items.size());
    }
}
