/*
 * Runnable that redraws the favorites bar of the DailyCastsFragment behind its receiver.
 */
package com.talnemex.tv5.lebara.fragments;

class FavoritesReloader implements Runnable {
	final FavoritesUpdateReceiver owner;
	FavoritesReloader(FavoritesUpdateReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.updateFavoritesUi();
	}
}
