/*
 * Runnable whose run hides the owning video fragment's current play or pause control.
 */
package com.talnemex.tv.market.advertisement;

class VideoControlsHideTask implements Runnable {
	final VideoAdvertisementFragment owner;

	VideoControlsHideTask(VideoAdvertisementFragment owner) {
		this.owner = owner;
	}

	public void run() {
		owner.hideControls();
	}
}
