/*
 * Runnable whose only effect is to finish the given WebViewActivity when it runs.
 */
package com.talnemex.baselib.activity;

class WebViewFinishRunnable implements Runnable {

	final WebViewActivity activity;
	
	WebViewFinishRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finish();
	}
}
