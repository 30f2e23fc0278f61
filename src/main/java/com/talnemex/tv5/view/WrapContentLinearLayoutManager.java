/*
 * LinearLayoutManager that sizes its RecyclerView to its content. onMeasure measures every item
 * through measureChild, sums the sizes along the orientation and takes the cross-axis size from
 * the first item, then lets an EXACTLY spec override the result. measureChild fetches each view
 * from the recycler, measures it against the padding and its layout params, stores width and
 * height plus margins in the shared childSizes array, and recycles the view. Because the array is
 * reused for every item, each loop pass must read it before the next measureChild call.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private int[] childSizes = new int[2];

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // For a horizontal list of three items 100, 120 and 80 wide (margins included), width
        // becomes 300 and height is the first item's height.
        for (int i = 0; i < getItemCount(); ++i) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            if (getOrientation() == HORIZONTAL) {
                width += childSizes[0];
                if (i == 0)
                    height = childSizes[1];
            } else {
                height += childSizes[1];
                if (i == 0)
                    width = childSizes[0];
            }
        }
        // Only EXACTLY replaces the content size with the given size; AT_MOST and UNSPECIFIED keep
        // the summed content size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        final View view = recycler.getViewForPosition(position);
        if (view != null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int widthExclusion = getPaddingLeft() + getPaddingRight();
            final int heightExclusion = getPaddingTop() + getPaddingBottom();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, widthExclusion, layoutParams.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, heightExclusion, layoutParams.height));

            // Measured size including margins
            measuredDimension[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;

            // Each view goes back to the recycler right after it is measured, so later layout can
            // reuse it.
            recycler.recycleView(view);
        }
    }
}
