/*
 * Item decoration for linear lists that puts a fixed pixel gap before every item except the first.
 * The gap goes on the top for vertical lists and on the left for any other orientation.
 */
package com.talnemex.tv5.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int orientation;

    LinearSpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int pos = layoutParams.getViewPosition();
        // Position 0 or a zero spacing falls back to the default offsets, which are all zero. The
        // list therefore starts flush, and a spacing of 0 adds nothing.
        if (pos > 0 && spacing > 0) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, spacing, 0, 0);
            } else {
                outRect.set(spacing, 0, 0, 0);
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
