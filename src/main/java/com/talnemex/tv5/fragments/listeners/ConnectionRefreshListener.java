/*
 * Network callback that schedules a page reload 3000 ms after a nonzero network status. This
 * happens only while the page has a connection error and a tag, and any pending reload is removed
 * first so repeated events collapse into one.
 */
package com.talnemex.tv5.fragments.listeners;

import com.talnemex.baselib.recievers.NetworkStateListener;

class ConnectionRefreshListener implements NetworkStateListener {

	final ConnectionRefreshPage page;

	ConnectionRefreshListener(ConnectionRefreshPage page) {
		this.page = page;
	}

	@Override
	public void onNetworkStateChanged(int status) {
		if (status != 0 && page.hasConnectionError && page.pageTag != null) {
			page.handler.removeCallbacks(page.reloadRunnable);
			page.handler.postDelayed(page.reloadRunnable, 3000);
		}
	}
}
