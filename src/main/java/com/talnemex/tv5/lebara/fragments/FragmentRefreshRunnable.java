/*
 * Posted task that refreshes the details fragment's play button and then its bundles, in that
 * order.
 */
package com.talnemex.tv5.lebara.fragments;

class FragmentRefreshRunnable implements Runnable {
	final ContentDetailsFragment fragment;

	FragmentRefreshRunnable(ContentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updatePlayButton();
		fragment.updateBundles();
	}
}
