/*
 * Runs on BannerFragment's executor and, only while the fragment has an activity and a banner
 * view, posts DecodeBannerTask to the UI thread, which does the decoding and updates the view.
 */
package com.talnemex.tv.market.advertisement;

import android.app.Activity;

import com.talnemex.utils.ImageFileBuffer;

class BannerLoadTask implements Runnable {
	final BannerFragment fragment;
	final ImageFileBuffer data;
	
	BannerLoadTask( BannerFragment fragment, ImageFileBuffer data ) {
		this.fragment = fragment;
		this.data = data;
	}
	
	@Override
	public void run() {
		final Activity activity = fragment.getActivity();
		if( activity != null && fragment.bannerView != null ) {
			activity.runOnUiThread(new DecodeBannerTask(this));
		}
	}
}
