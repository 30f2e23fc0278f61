/*
 * Sets up parsing of a linear in-line VAST ad into an AdVastInLine. begin registers the linear
 * element handler, nested parsers for media files, tracking events and video clicks, and the
 * duration handler, all under its own path. The nested parsers report back through the listener
 * methods here, which append to the inLine lists or, for click-through, replace the click action.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastInLine;
import com.talnemex.tv.market.items.AdVastMediaFile;
import com.talnemex.tv.market.items.AdVastTrackingEvent;

import java.net.URL;

public class VastInLineHandler extends UrlElement implements MediaFileListener, TrackingEventListener, ClickTrackingListener, ClickThroughListener {
	private static final String MEDIA_FILES_TAG = HttpUtils.joinPath("mediafiles"),
			TRACKING_EVENTS_TAG = HttpUtils.joinPath("trackingevents"),
			VIDEO_CLICKS_TAG = HttpUtils.joinPath("videoclicks"), DURATION_TAG = HttpUtils.joinPath("duration");

	final AdVastInLine inLine;
	/**
	 * Raw skipoffset attribute, saved by LinearElementHandler when the element opens and read
	 * again in its text step.
	 */
	String skipOffset;

	public VastInLineHandler(URL url, String path, AdVastInLine inLine) {
		super(url, path);
		this.inLine = inLine;
	}

	@Override
	public void begin(PagesParser out) {
		// Reset so that a percentage skip offset yields no time unless a positive duration has
		// been parsed.
		inLine.duration = -1;
		out.addHandler(name, new LinearElementHandler(this));
		new MediaFilesParser(url, name + MEDIA_FILES_TAG, this).begin(out);
		new TrackingEventParser(url, name + TRACKING_EVENTS_TAG, this).begin(out);
		new ClickParser(url, name + VIDEO_CLICKS_TAG, this, this).begin(out);
		out.addHandler(name + DURATION_TAG, new DurationHandler(this));
	}

	@Override
	public void onMediaFile(AdVastMediaFile mFile) {
		inLine.mediaFiles.add(mFile);
	}

	@Override
	public void addEvent(AdVastTrackingEvent event) {
		inLine.trackingEvents.add(event);
	}

	@Override
	public void setClickThrough(String text) {
		inLine.clickAction = text;
	}

	@Override
	public void addClickTracking(String text) {
		inLine.clickBeacons.add(text);
	}
}
