/*
 * One-shot layout listener. It removes itself on the first global layout, after which the scroller
 * has a width, and then centers the program grid on the current time.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.ViewTreeObserver;

class LayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProgramGridFragment grid;

	LayoutScrollListener(ProgramGridFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onGlobalLayout() {
		grid.horizontalScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		grid.centerOnNow();
	}
}
