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
		// Off tablet the position is shifted by one, e.g. event 3 scrolls to row 4, held to the
		// list's last row, as a target past the end would not scroll at all.
		owner.castsList.scrollToPosition(owner.isTablet() ? position
				: Math.min(position + 1, owner.castsList.getAdapter().getItemCount() - 1));
	}
}
