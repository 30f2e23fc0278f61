/*
 * Task that dismisses one LoadingDialogFragment; a single instance lets the handler post and
 * remove it.
 */
package com.talnemex.utils.dialog;

class DismissRunnable implements Runnable {
	final LoadingDialogFragment dialog;

	DismissRunnable(LoadingDialogFragment loadingDialogFragment) {
		dialog = loadingDialogFragment;
	}

	public void run() {
		this.dialog.dismiss();
	}
}
