/*
 * Polls every shortDelay ms while a skip menu item is pending and passes the ms elapsed since
 * startTime2 and the period to updateSkipCounter. It stops when the fragment is detached, when no
 * item is pending, or when updateSkipCounter returns false.
 */
package com.talnemex.tv.market.advertisement;

class SkipChecker implements Runnable  {
	final AdvertisementFragment fragment;

	SkipChecker( AdvertisementFragment owner ) {
		fragment = owner;
	}
	
	@Override
	public void run() {
		fragment.handler.removeCallbacks(fragment.skipChecker);
		if (!fragment.isAdded()) {
			return;
		}
		if (fragment.skipMenuItem != null) {
			if (fragment.updateSkipCounter((int) (System.currentTimeMillis() - fragment.startTime2),
					fragment.period)) {
				fragment.handler.postDelayed(fragment.skipChecker, AdvertisementFragment.shortDelay);
			}
		}
	}
}
