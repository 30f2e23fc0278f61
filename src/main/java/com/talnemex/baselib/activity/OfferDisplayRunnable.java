/*
 * Carries downloaded offer bytes back to the UI thread and passes them to ActivityAbout.loadHtml.
 */
package com.talnemex.baselib.activity;

class OfferDisplayRunnable implements Runnable {

	final OfferDownloadTask task;
	final byte[] content;
	
	OfferDisplayRunnable(OfferDownloadTask task, byte[] content) {
		this.task = task;
		this.content = content;
	}
	
	@Override
	public void run() {
		task.activity.loadHtml(content);
	}
}
