/*
 * Builds one tracking event per tracking element. The event attribute names it at element start,
 * and the text supplies its URL, resolved against the parser's url, before the listener receives
 * it.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastTrackingEvent;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class TrackingEventHandler implements ElementTextHandler
{
    final TrackingEventParser parser;

    TrackingEventHandler(TrackingEventParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        parser.pendingEvent = new AdVastTrackingEvent(attrs.getValue("event"));
        return this;
    }

    @Override
    public void onText(String text)
    {
        // Events with code -4 are dropped and never reach the listener.
        if(parser.pendingEvent.event != -4)
        {
            parser.pendingEvent.url = UiUtils.resolveUrl(parser.url, text);
            parser.listener.addEvent(parser.pendingEvent);
        }
        parser.pendingEvent = null;
    }
}
