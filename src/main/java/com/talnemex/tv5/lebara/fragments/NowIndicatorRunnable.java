/*
 * Task the program grid posts every minute to move its current-time line and highlight the running
 * events.
 */
package com.talnemex.tv5.lebara.fragments;

class NowIndicatorRunnable implements Runnable {
	final ProgramGridFragment programGrid;

	NowIndicatorRunnable(ProgramGridFragment programGrid) {
		this.programGrid = programGrid;
	}

	@Override
	public void run() {
		programGrid.updateNowIndicator();
	}
}
