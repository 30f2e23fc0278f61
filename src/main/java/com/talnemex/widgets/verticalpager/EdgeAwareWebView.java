/*
 * A WebView that reports whether its content can scroll further vertically. A negative direction
 * checks for room above; any other direction checks for room below, comparing the offset with
 * range minus extent.
 */
package com.talnemex.widgets.verticalpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EdgeAwareWebView extends WebView {

    protected EdgeAwareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScrollInDirection(int direction) {
        boolean canScroll = false;
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();

        // Content that fits the view, with range 0, reports no scrolling in either direction.
        if (range != 0) {
            if (direction < 0) {
                canScroll = offset > 0;
            } else {
                // Subtracting 1 counts the last pixel as the end: with range 500, an offset of 499
                // already counts as the bottom.
                canScroll = offset < range - 1;
            }
        }

        return canScroll;
    }
}
