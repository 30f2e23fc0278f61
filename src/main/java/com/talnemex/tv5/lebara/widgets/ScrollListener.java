package com.talnemex.tv5.lebara.widgets;

/**
 * Told of every horizontal scroll of a {@link HorizontalScrollWithListener}.
 */
public interface ScrollListener {
    void onScrollChanged(int left, int oldLeft);
}
