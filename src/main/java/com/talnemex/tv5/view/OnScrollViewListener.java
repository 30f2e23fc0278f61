package com.talnemex.tv5.view;

/**
 * The name pages use for a CustomScrollView listener.
 */
public interface OnScrollViewListener extends ScrollListener {
}
