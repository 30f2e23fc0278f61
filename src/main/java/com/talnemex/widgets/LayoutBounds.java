package com.talnemex.widgets;

/**
 * Layout edges in pixels, as AspectRatioHelper.computeLayout hands them to a view's onLayout.
 */
public class LayoutBounds {
    int left;
    int top;
    int right;
    int bottom;

    LayoutBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
