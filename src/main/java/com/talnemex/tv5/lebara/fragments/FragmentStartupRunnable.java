/*
 * Posted startup task for the details fragment. It loads the content bundle, refreshes the play
 * button and bundles, and finally tells the player fragment its preview changed.
 */
package com.talnemex.tv5.lebara.fragments;

class FragmentStartupRunnable implements Runnable {
	final ContentDetailsFragment fragment;

	FragmentStartupRunnable(ContentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadContentBundle();
		fragment.updatePlayButton();
		fragment.updateBundles();
		fragment.playerFragment.onPreviewChanged();
	}
}
