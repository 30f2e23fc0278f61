package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Forwards item range notifications of the wrapped adapter, shifted to wrapper positions
 */
class WrapperDataObserver extends RecyclerView.AdapterDataObserver {
    final WrapperAdapter wrapper;

    WrapperDataObserver(WrapperAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Item counts stay the same and only the start is shifted. With a header, a wrapped insert
        // at 0 is reported at 1.
        wrapper.notifyItemRangeChanged(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // The extra view may come with the first items, so then the whole list is redrawn.
        if (wrapper.wrappedAdapter.getItemCount() == itemCount) wrapper.notifyDataSetChanged();
        else wrapper.notifyItemRangeInserted(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // The extra view may go with the last items, so then the whole list is redrawn.
        if (wrapper.wrappedAdapter.getItemCount() == 0) wrapper.notifyDataSetChanged();
        else wrapper.notifyItemRangeRemoved(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Reports each moved item as its own single move. Moving 3 items from 2 to 7 gives 2→7,
        // 3→8 and 4→9, each then shifted.
        for (int i = 0; i < itemCount; ++i) {
            wrapper.notifyItemMoved(wrapper.toWrapperPosition(fromPosition + i),
                    wrapper.toWrapperPosition(toPosition + i));
        }
    }
}
