/*
 * Wraps another adapter and adds one header position, present only while headerShown is true. The
 * flag starts true when the item list is non-empty. hideHeader removes the header row, and
 * showHeader restores it only when items exist. While the header is hidden, positions pass to the
 * wrapped adapter unchanged and no position counts as extra, which keeps the row count in step
 * with the flag. The column count is read from a grid layout manager when the adapter is attached.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talnemex.tv5.adapter.WrapperAdapter;

import java.util.ArrayList;

public abstract class HeaderAwareAdapter<T> extends WrapperAdapter {

    protected final ArrayList<T> items;
    protected boolean headerShown;
    /**
     * Stays 0 unless the RecyclerView uses a GridLayoutManager at attach time.
     */
    protected int columnCount;

    public HeaderAwareAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, ArrayList<T> items, int headerLayoutId) {
        super(wrappedAdapter, headerLayoutId);

        this.items = items;
        this.headerShown = items.size() > 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            this.columnCount = layoutManager.getSpanCount();
        }
    }

    @Override
    protected int toWrappedPosition(int position) {
        // Example: with the header hidden, position 0 maps straight to wrapped item 0.
        return headerShown ? super.toWrappedPosition(position) : position;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header; for example, 5 wrapped items give 6 rows.
        return headerShown ? wrappedAdapter.getItemCount() + 1 : wrappedAdapter.getItemCount();
    }

    @Override
    public boolean isExtraPosition(int position) {
        return headerShown && super.isExtraPosition(position);
    }

    public void hideHeader() {
        if (headerShown) {
            this.headerShown = false;
            // The flag is cleared before the notify so the recycler sees the smaller count.
            notifyItemRemoved(0);
        }
    }

    // The header is only shown again when there are items for it
    public void showHeader() {
        if (!headerShown && items.size() > 0) {
            this.headerShown = true;
            // Does a full refresh rather than a single insert notification.
            notifyDataSetChanged();
        }
    }
}
