/*
 * Skip button listener that ends the ad through onHideCompleted, the same path the skip menu item
 * takes.
 */
package com.talnemex.tv.market.advertisement;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	final AdvertisementFragment fragment;
	
	SkipClickListener( AdvertisementFragment owner ) {
		fragment = owner;
	}
	
	@Override
	public void onClick(View content) {
		fragment.onHideCompleted();
	}
}
