/*
 * Adds each impression URL of an inline element to its tracking events with event code 0, resolved
 * against the parser's url. Error URLs in these handlers use -1 instead.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastTrackingEvent;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ImpressionHandler implements ElementTextHandler
{
    final AdVastInLineParser parser;

    ImpressionHandler(AdVastInLineParser parent)
    {
        parser = parent;
    }

    @Override
    public void onText(String text)
    {
        parser.inLine.trackingEvents.add(new AdVastTrackingEvent(0, UiUtils.resolveUrl(parser.url, text)));
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }
}
