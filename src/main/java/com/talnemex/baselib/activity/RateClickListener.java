package com.talnemex.baselib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page so the user can rate it. Without a store app nothing happens.
 */
class RateClickListener implements View.OnClickListener {

	final ActivityAbout activity;

	RateClickListener(ActivityAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// no store on this device
		}
	}
}
