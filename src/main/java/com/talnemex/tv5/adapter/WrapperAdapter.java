/*
 * Adds one extra row around another adapter (a header at position 0 by default) and forwards
 * everything else with translated positions. The extra row exists only while the wrapped adapter
 * has items, and its view type value is also the layout inflated for it. Subclasses move the extra
 * row by overriding isExtraPosition and the two position mappings. They choose how wrapped changes
 * reach observers through registerDataObserver.
 */
package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.tv5.utils.FullSpanSizeLookup;
import com.talnemex.tv5.utils.PageViewHolder;

/**
 * Base adapter for adding extra view into base list of items.
 * It assumes that header and footer view holders has no state
 * and bind operation uses only items position
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    protected final int extraViewType;

    public WrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, int extraViewType) {
        this.wrappedAdapter = wrappedAdapter;
        this.extraViewType = extraViewType;
        // Called from the constructor, so an override runs before any subclass fields are
        // initialized.
        registerDataObserver();
    }

    protected void registerDataObserver() {
        // This observer translates the wrapped adapter's notifications to wrapper positions.
        wrappedAdapter.registerAdapterDataObserver(new WrapperDataObserver(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == extraViewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(extraViewType, viewGroup, false);
            return createExtraViewHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

    /**
     * Default holder for the extra row, which subclasses may replace.
     */
    protected RecyclerView.ViewHolder createExtraViewHolder(View view) {
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != extraViewType) {
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        } else {
            bindExtraViewHolder(holder, position);
        }
    }

    /**
     * Does nothing by default, since the extra row is treated as carrying no per-item state.
     */
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        // Example: 3 wrapped items give 4 rows, while 0 wrapped items give 0, so the extra row is
        // hidden.
        return (count == 0) ? 0 : (count + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With the default header, wrapper position 2 maps to wrapped position 1.
        return isExtraPosition(position)
                ? extraViewType : wrappedAdapter.getItemViewType(toWrappedPosition(position));
    }

    protected int toWrappedPosition(int position) {
        return position - 1;
    }

    protected int toWrapperPosition(int position) {
        return position + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanSizeLookup.markFullSpan(recyclerView, extraViewType);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    public boolean isExtraPosition(int position) {
        return position == 0;
    }
}
