/*
 * Wraps a grid adapter and appends empty placeholder cells so the count fills the last row of a
 * spanCount-column grid. Positions below the wrapped count are created, typed and bound by the
 * wrapped adapter; later ones get unbound EmptyHolder views from the placeholder layout. Attach
 * and detach calls are forwarded to the wrapped adapter.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PaddingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    private final int placeholderType;
    private final int paddingCount;

    public PaddingAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, int layoutResId, int spanCount) {
        this.wrappedAdapter = wrappedAdapter;
        // The layout id doubles as the placeholder view type, so it must not equal any view type
        // the wrapped adapter returns.
        placeholderType = layoutResId;
        // Computed once here from the count at construction; spanCount must be nonzero. With 7
        // items and 3 columns, 7 % 3 = 1 so 2 placeholders are added; 6 items add none.
        int modulo = wrappedAdapter.getItemCount() % spanCount;
        if (modulo == 0) {
            paddingCount = 0;
        } else {
            paddingCount = spanCount - modulo;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == placeholderType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(placeholderType, parent, false);
            return new EmptyHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + paddingCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrappedAdapter.getItemCount() ? wrappedAdapter.getItemViewType(position) : placeholderType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
