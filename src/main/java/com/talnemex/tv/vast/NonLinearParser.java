/*
 * Parses the NonLinear part of a VAST ad into an AdVastInLine by registering one handler per
 * element path below its own. The handlers cover size attributes, static or html resources, click
 * tracking and click through, plus a nested TrackingEventParser that reports back through
 * addEvent. All of them write into the same inLine, so whichever resource element is processed
 * last decides the ad type.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastInLine;
import com.talnemex.tv.market.items.AdVastTrackingEvent;

import java.net.URL;

public class NonLinearParser extends UrlElement implements TrackingEventListener {
	
	
	private static final String TRACKING_EVENTS_TAG = HttpUtils.joinPath("trackingevents"),
			NONLINEAR_CLICK_TRACKING_TAG = HttpUtils.joinPath("nonlinear", "nonlinearclicktracking"),
			NONLINEAR_CLICK_THROUGH_TAG = HttpUtils.joinPath("nonlinear", "nonlinearclickthrough"),
			NONLINEAR_TAG = HttpUtils.joinPath("nonlinear"),
			STATIC_RESOURCE_TAG = HttpUtils.joinPath("nonlinear", "staticresource"),
			HTML_RESOURCE_TAG = HttpUtils.joinPath("nonlinear", "htmlresource");
	
	final AdVastInLine inLine;
	
	public NonLinearParser(URL url, String path, AdVastInLine inLine) {
		super(url, path);
		
		this.inLine = inLine;
	}

	@Override
	public void begin(PagesParser out) {
		out.addHandler(name + NONLINEAR_TAG, new NonLinearSizeHandler(this));
		out.addHandler(name + STATIC_RESOURCE_TAG, new StaticResourceHandler(this));
		out.addHandler(name + HTML_RESOURCE_TAG, new HtmlResourceHandler(this));
		// The nested parser's begin adds its handlers to the same PagesParser, with this parser as
		// the listener for its events.
		new TrackingEventParser(url, name + TRACKING_EVENTS_TAG, this).begin(out);
		out.addHandler(name + NONLINEAR_CLICK_TRACKING_TAG, new ClickTrackingHandler2(this));
		out.addHandler(name + NONLINEAR_CLICK_THROUGH_TAG, new ClickThroughHandler2(this));
	}

	@Override
	public void addEvent(AdVastTrackingEvent event) {
		inLine.trackingEvents.add(event);
	}	
}
