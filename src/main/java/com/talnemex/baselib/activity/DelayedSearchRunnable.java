/*
 * Task that SearchIntentActivity posts after a search intent; running it shows a loading dialog on
 * that activity.
 */
package com.talnemex.baselib.activity;

import com.talnemex.utils.dialog.LoadingDialogFragment;

class DelayedSearchRunnable implements Runnable {

	final SearchIntentActivity activity;
	
	DelayedSearchRunnable(SearchIntentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showDialog(LoadingDialogFragment.newInstance(2000));
	}
}
