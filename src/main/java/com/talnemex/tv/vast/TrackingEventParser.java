/*
 * Registers handlers for tracking and url elements under a path. Both handlers build a tracking
 * event in the shared pendingEvent and pass finished events to the listener.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastTrackingEvent;

import java.net.URL;

public class TrackingEventParser extends UrlElement
{

    private static final String trackingTag = HttpUtils.joinPath("tracking");
    private static final String urlTag = HttpUtils.joinPath("url");
    final TrackingEventListener listener;
    /**
     * Set at an element's start and cleared after its text, so the two handlers must not
     * interleave.
     */
    AdVastTrackingEvent pendingEvent;

    public TrackingEventParser(URL url, String tagPath, TrackingEventListener listener)
    {
        super(url, tagPath);
        this.listener = listener;
    }

    @Override
    public void begin(PagesParser reader)
    {
        reader.addHandler(name + trackingTag, new TrackingEventHandler(this));
        reader.addHandler(name + urlTag, new VastLoadHandler(this));
    }

}
