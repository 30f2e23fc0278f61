/*
 * Runs on the grid's handler and scrolls the grid to the current time through the receiver that
 * posted it.
 */
package com.talnemex.tv5.lebara.fragments;

class ScrollToNowRunnable implements Runnable {
	final ProgramGridReceiver receiver;

	ScrollToNowRunnable(ProgramGridReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.grid.scrollToNow();
	}
}
