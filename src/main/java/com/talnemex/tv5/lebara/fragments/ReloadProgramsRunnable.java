/*
 * Posted after each channel's events arrive: it refreshes the grid's list and requests events for
 * the next waiting channel.
 */
package com.talnemex.tv5.lebara.fragments;

class ReloadProgramsRunnable implements Runnable {
	final ProgramGridFragment grid;

	ReloadProgramsRunnable(ProgramGridFragment grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.notifyAdapterChanged();
		grid.loadNextChannelEvents();
	}
}
