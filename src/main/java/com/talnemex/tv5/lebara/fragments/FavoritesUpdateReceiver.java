/*
 * Receives the favorites update broadcast that DailyCastsFragment registers on phones. It then
 * posts a FavoritesReloader to the fragment's handler, so updateFavoritesUi runs as a handler
 * message rather than inside onReceive.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoritesUpdateReceiver extends BroadcastReceiver{
	final DailyCastsFragment owner;

	FavoritesUpdateReceiver(DailyCastsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.handler.post(new FavoritesReloader(this));
	}
}
