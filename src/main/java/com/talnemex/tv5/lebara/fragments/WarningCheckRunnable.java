package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Warning;

class WarningCheckRunnable implements Runnable {
	final ContentPageFragment fragment;
	final Warning warning;

	WarningCheckRunnable(ContentPageFragment fragment, Warning warning) {
		this.fragment = fragment;
		this.warning = warning;
	}

	@Override
	public void run() {
		// A null warning counts as harmless and is cleared through applyWarning with null.
		if(warning !=null && warning.isMayBeInappropriate()) {
			this.fragment.showContentWarningDialog();
		} else {
			ContentPageFragment.applyWarning(this.fragment, null);
		}
	}
}
