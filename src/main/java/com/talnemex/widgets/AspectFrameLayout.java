/*
 * Lets AspectRatioHelper choose the measure specs and the layout bounds for the frame. Whenever
 * the helper returns null, the frame falls back to FrameLayout's own handling with the values it
 * was given.
 */
package com.talnemex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout kept at an aspect ratio by AspectRatioHelper: with a fixed width and a
 * wrap_content height, the height follows the width.
 */
public class AspectFrameLayout extends FrameLayout {
    private final AspectRatioHelper sizer;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizer = new AspectRatioHelper(this, attrs);
    }

    /**
     * A new ratio only takes effect on the next measure pass, so a layout is requested.
     */
    public void setAspectRatio(float aspectRatio) {
        sizer.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null result leaves measuring to FrameLayout with the incoming specs. Otherwise the
        // frame and its children are measured with the specs derived from the ratio.
        final MeasuredSize size = sizer.measure(widthMeasureSpec, heightMeasureSpec);
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(size.getWidthSpec(), size.getHeightSpec());
        }
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The helper may hand back other bounds for laying out the children; null keeps the
        // parent's bounds.
        final LayoutBounds bounds = sizer.computeLayout(changed, left, top, right, bottom);
        if (bounds == null) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            super.onLayout(changed, bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom());
        }
    }
}
