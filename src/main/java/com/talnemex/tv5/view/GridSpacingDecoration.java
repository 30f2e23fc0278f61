/*
 * Offsets grid cells by the spacing values of the owning GridRecyclerView, which are read on every
 * call along with its span count and span lookup.
 */
package com.talnemex.tv5.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    final GridRecyclerView grid;

    GridSpacingDecoration(GridRecyclerView grid) {
        this.grid = grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        final int spanCount = grid.layoutManager.getSpanCount();
        final int spanIndex = grid.layoutManager.getSpanSizeLookup().getSpanIndex(pos, spanCount);
        // The left gap is added only after the first span, and the top gap only from position
        // spanCount onward. With 3 spans, position 4 at span index 1 gets both gaps.
        outRect.set(spanIndex > 0 ? (int) grid.horizontalSpacing : 0, pos >= spanCount ? (int) grid.verticalSpacing : 0, 0, 0);
    }
}
