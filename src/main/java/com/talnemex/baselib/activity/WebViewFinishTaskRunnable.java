/*
 * Runnable that, when run, finishes the WebViewActivity it was given.
 */
package com.talnemex.baselib.activity;

class WebViewFinishTaskRunnable implements Runnable {

	final WebViewActivity activity;
	
	WebViewFinishTaskRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {	
		activity.finish();
	}
}
