/*
 * Adds each error URL of an inline element to its tracking events with code -1, resolved against
 * the parser's url; several error elements give several entries.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastTrackingEvent;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ErrorHandler implements ElementTextHandler
{
    final AdVastInLineParser parser;

    ErrorHandler(AdVastInLineParser parent)
    {
        parser = parent;
    }

    @Override
    public void onText(String text)
    {
        parser.inLine.trackingEvents.add(new AdVastTrackingEvent(-1, UiUtils.resolveUrl(parser.url, text)));
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }
}
