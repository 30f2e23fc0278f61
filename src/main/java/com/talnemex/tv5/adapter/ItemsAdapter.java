package com.talnemex.tv5.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Adapter that accepts items in chunks, as used by {@link IncrementalAdapter}
 */
public abstract class ItemsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void addItems(List<T> items, Bundle meta);

    /**
     * Number of items loaded so far. IncrementalAdapter uses it as the offset for the next page.
     */
    public int getCount() {
        return getItemCount();
    }
}
