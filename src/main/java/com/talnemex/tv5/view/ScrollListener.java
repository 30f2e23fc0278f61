/*
 * Callback receiving new and previous scroll offsets together with the CustomScrollView.
 */
package com.talnemex.tv5.view;

public interface ScrollListener {

	public void onScrollChanged(CustomScrollView scrollView,
			int scrollX, int scrollY, int oldx, int oldy );
}
