/*
 * Appends one extra row after the wrapped adapter's items, reusing the base wrapper's creation and
 * binding. Because the footer comes last, wrapper and wrapped positions are equal. So instead of a
 * shifting observer, every observer registered here is also registered on the wrapped adapter and
 * receives its notifications unchanged.
 */
package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;

public class FooterAdapter extends WrapperAdapter {
    public FooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, int layoutFooter) {
        super(wrappedAdapter, layoutFooter);
    }

    @Override
    public boolean isExtraPosition(int position) {
        // Example: with 3 wrapped items the total is 4 and the footer sits at position 3.
        return position == wrappedAdapter.getItemCount();
    }

    @Override
    protected int toWrappedPosition(int position) {
        return position;
    }

    @Override
    protected int toWrapperPosition(int position) {
        return position;
    }

    @Override
    protected void registerDataObserver() {
        // observers are forwarded to the wrapped adapter in registerAdapterDataObserver
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }
}
