/*
 * Reads a page request from broadcast extras, with defaults of getPar 2, postPar 0 and request
 * method -1, and passes it to handleUrlTask. A launch flag makes the manager tag the next page
 * task it creates. The sender's component becomes the target of later result intents.
 */
package com.talnemex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PageSendReceiver extends BroadcastReceiver {

	final XmlExchangeManager exchangeManager;

	PageSendReceiver(XmlExchangeManager exchangeManager) {
		this.exchangeManager = exchangeManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		boolean sendOnly = intent.getBooleanExtra("sendOnly", false);
		boolean forcedDownload = intent.getBooleanExtra("forceDwnl", false);
		boolean requestFromCache = intent.getBooleanExtra("firstCache", false);
		int postPar = intent.getIntExtra("postPar", 0);
		int getPar = intent.getIntExtra("getPar", 2);
		int rqMethod = intent.getIntExtra("reqMethod", -1);
		Bundle rqExtras = intent.getBundleExtra("reqExtras");
		String cookie = intent.getStringExtra("Cookie");

		boolean isLaunch = intent.getBooleanExtra("applnch", false);
		if (isLaunch) {
			exchangeManager.firstLaunch = true;
		}

		exchangeManager.targetComponent = intent.getComponent();
		// Argument order matters: forceDwnl fills handleUrlTask's forcedDownload, and sendOnly
		// fills its forceDownloadMode, which selects ForcedDownloadTask.
		exchangeManager.handleUrlTask(url, forcedDownload, requestFromCache, getPar, postPar,
			sendOnly, rqExtras, cookie, rqMethod);
	}

}
