/*
 * Receiver for SHOW_CRITICAL_ERROR that flags the page's connection error and cancels any pending
 * reload. The reload then waits for the next network change or resume.
 */
package com.talnemex.tv5.fragments.listeners;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

class ResumeReceiver extends BaseStartupReceiver {

	final ConnectionRefreshPage page;

	ResumeReceiver(ConnectionRefreshPage page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.hasConnectionError = true;
		page.handler.removeCallbacks(page.reloadRunnable);
	}
}
