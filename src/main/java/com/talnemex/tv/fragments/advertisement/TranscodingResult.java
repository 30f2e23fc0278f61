/*
 * Runnable that TranscodingTask posts to the owner's handler with a status code and a details
 * string, which is either the Location value or an error text. On the handler's thread it applies
 * the result to the owner's pending VAST line and current ad, then clears both.
 */
package com.talnemex.tv.fragments.advertisement;

import android.graphics.Color;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;

class TranscodingResult implements Runnable {
	private int statusCode;
	private String details;
	final AdvertisementFragment owner;
	
	public TranscodingResult(AdvertisementFragment owner, int statusCode,
			String details) {
		this.owner = owner;
		this.statusCode = statusCode;
		this.details = details;
	}

	@Override
	public void run() {
		// The result is applied only while the owner still has a transcoder thread set; otherwise
		// it is dropped.
		if( owner.transcoderThread != null ) {
			owner.handler.removeCallbacks(owner.timeoutRunnable);
			HUDDebug.sendLogWithCode(1, Color.BLUE, "TranscodingResult, statusCode: " + statusCode + " url: " + UiUtils.truncate(details, 100));
			AppLog.debug("AdvertisementsCacheHandler", "TranscodingResult, statusCode: " + statusCode + " url: " + details);
			// A 301 replaces the media files with the Location URL, while a 302 leaves the media
			// list empty; either way the ad is then selected.
			if ((statusCode == 301 || statusCode == 302) && !TextUtils.isEmpty(details)) {
				owner.pendingVastLine.clearMediaFiles();
				if (statusCode == 301) {
					owner.pendingVastLine.addMediaFile(details);
				}
				owner.currentAd.vastInLine = owner.pendingVastLine;
				owner.listener2.onAdSelected(owner.getAdUrl());
			} else {
				String errorDescription = "Transcoding failed with status code:" + statusCode
						+ ", details: " + details;
				// Any other status, or an empty Location, is reported as an error event with
				// status 900.
				owner.pendingVastLine.sendErrorEvent(owner, owner.adCategoryId, 
						owner.channelId, 0L, errorDescription,
						900L);
			}
			// Reached after both branches, so a result is consumed exactly once.
			owner.pendingVastLine = null;
			owner.currentAd = null;
		}
	}
}
