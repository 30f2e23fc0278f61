/*
 * Turns each url element of a custom tracking block into a tracking event named onvastload. The
 * element text, resolved against the parser's url, becomes its address.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastTrackingEvent;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class VastLoadHandler implements ElementTextHandler
{
    final TrackingEventParser parser;

    VastLoadHandler(TrackingEventParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        parser.pendingEvent = new AdVastTrackingEvent("onvastload");
        return this;
    }

    @Override
    public void onText(String text)
    {
        // The same -4 check as TrackingEventHandler applies, and the pending event is cleared
        // either way.
        if(parser.pendingEvent.event != -4)
        {
            parser.pendingEvent.url = UiUtils.resolveUrl(parser.url, text);
            parser.listener.addEvent(parser.pendingEvent);
        }
        parser.pendingEvent = null;
    }
}
