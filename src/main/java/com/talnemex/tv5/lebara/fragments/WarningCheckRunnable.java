package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Warning;

class WarningCheckRunnable implements Runnable {
	final ContentDetailsFragment fragment;
	final Warning warning;

	WarningCheckRunnable(ContentDetailsFragment fragment, Warning warning) {
		this.fragment = fragment;
		this.warning = warning;
	}

	@Override
	public void run() {
		// A null warning counts as harmless: playback goes on as after "proceed".
		if(warning !=null && warning.isMayBeInappropriate()) {
			this.fragment.showContentWarningDialog();
		} else {
			this.fragment.submitPin(null);
		}
	}
}
