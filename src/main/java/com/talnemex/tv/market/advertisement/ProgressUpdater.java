/*
 * Every shortDelay ms, sets the progress bar to the elapsed share of the period, scaled to 90.
 */
package com.talnemex.tv.market.advertisement;

class ProgressUpdater implements Runnable  {
	final AdvertisementFragment fragment;

	ProgressUpdater( AdvertisementFragment owner ) {
		fragment = owner;
	}
	
	@Override
	public void run() {
		fragment.handler.removeCallbacks(fragment.progressUpdater);
		// Example: 3000 ms remaining of a 10000 ms period gives a ratio of 0.7 and a progress of
		// 63.
		double ratio = 1 - fragment.getRemainingTime() / (double) fragment.period;
		double val = ratio * 90;
		fragment.setProgress((int) (val));
		fragment.handler.postDelayed(fragment.progressUpdater, AdvertisementFragment.shortDelay);
	}
}
