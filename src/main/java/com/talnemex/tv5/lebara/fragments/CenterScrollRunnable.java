/*
 * Posted task that scrolls the program grid's horizontal scroller to the grid's current timeline
 * offset, with zero vertical scroll.
 */
package com.talnemex.tv5.lebara.fragments;

class CenterScrollRunnable implements Runnable {
	final ProgramGridFragment grid;

	CenterScrollRunnable(ProgramGridFragment grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.horizontalScroll.scrollTo(grid.timelineOffset, 0);
	}
}
