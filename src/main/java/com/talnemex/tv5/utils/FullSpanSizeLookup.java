package com.talnemex.tv5.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Gives rows of one view type the whole width of a grid; other rows keep the sizes of the lookup
 * that was set before.
 */
public class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final RecyclerView recyclerView;
    private final GridLayoutManager layoutManager;
    private final GridLayoutManager.SpanSizeLookup previous;
    private final int viewType;

    private FullSpanSizeLookup(RecyclerView recyclerView, GridLayoutManager layoutManager, int viewType) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.previous = layoutManager.getSpanSizeLookup();
        this.viewType = viewType;
    }

    /**
     * Does nothing unless the view is laid out by a GridLayoutManager.
     */
    public static void markFullSpan(RecyclerView recyclerView, int viewType) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new FullSpanSizeLookup(recyclerView, manager, viewType));
        }
    }

    @Override
    public int getSpanSize(int position) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemViewType(position) == viewType) {
            return layoutManager.getSpanCount();
        }
        return previous.getSpanSize(position);
    }
}
