/*
 * Defers sending a captured intent: when run, it passes the intent to the application-wide
 * messenger obtained from BaseApplication.
 */
package com.talnemex.baselib.activity;

import android.content.Intent;

import com.talnemex.baselib.app.BaseApplication;

class WebViewIntentRunnable implements Runnable {

	final WebViewActivity activity;
	final Intent intent;
	
	WebViewIntentRunnable(WebViewActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		BaseApplication.getInstance().getMessenger().send(intent);
	}
}
