/*
 * Click handler for ActivityAbout that does nothing until messageView exists. It shows the panels
 * if the content is already loaded, and otherwise submits an OfferDownloadTask to the
 * application's scheduler.
 */
package com.talnemex.baselib.activity;

import android.view.View;

import com.talnemex.baselib.app.BaseApplication;

class OfferClickListener implements View.OnClickListener {

	final ActivityAbout activity;
	
	OfferClickListener(ActivityAbout activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.messageView != null) {
			if (activity.contentLoaded) {
				activity.setPanelsVisible(true);
			} else {
				BaseApplication.getInstance().getScheduler().submit(new OfferDownloadTask(activity));
			}
		}	
	}
}
