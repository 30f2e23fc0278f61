/*
 * Runnable posted on the page's handler that calls reloadPage when it fires.
 */
package com.talnemex.tv5.fragments.listeners;

class ReloadRunnable implements Runnable {

	final ConnectionRefreshPage page;

	ReloadRunnable(ConnectionRefreshPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.reloadPage();
	}
}
