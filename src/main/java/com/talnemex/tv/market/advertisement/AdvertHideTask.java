/*
 * Runnable that calls the owning fragment's hideAdvertisement when its handler runs the posted
 * hide timer.
 */
package com.talnemex.tv.market.advertisement;

class AdvertHideTask implements Runnable {
	final AdvertisementFragment2 owner;

	AdvertHideTask(AdvertisementFragment2 owner) {
		this.owner = owner;
	}

	public void run() {
		owner.hideAdvertisement();
	}
}
