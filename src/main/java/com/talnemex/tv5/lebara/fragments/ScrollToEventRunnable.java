package com.talnemex.tv5.lebara.fragments;

class ScrollToEventRunnable implements Runnable{
	final DailyCastsFragment owner;
	final int position;

	ScrollToEventRunnable(DailyCastsFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		// Off tablet the position is shifted by one, e.g. event 3 scrolls to row 4.
		owner.castsList.scrollToPosition(owner.isTablet() ? position : position + 1);
	}
}
