/*
 * Posted task that moves the program grid's horizontal scroll to its timeline offset once the view
 * can scroll.
 */
package com.talnemex.tv5.lebara.fragments;

class InitialScrollRunnable implements Runnable {
	final ProgramGridFragment grid;

	InitialScrollRunnable(ProgramGridFragment grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.horizontalScroll.scrollTo(grid.timelineOffset, 0);
	}
}
