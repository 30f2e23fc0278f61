/*
 * Wraps one RecyclerView adapter as a section of a CategoryAdapter. Item count, view type, holder
 * creation and binding all pass straight through using local positions.
 */
package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class Category {
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * First global position of this section. CategoryAdapter sets it while summing the counts of
     * earlier sections.
     */
    protected int startPosition;

    public Category(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    public int getViewType(int position) {
        return adapter.getItemViewType(position);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        adapter.onBindViewHolder(viewHolder, i);
    }
}
