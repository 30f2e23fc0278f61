/*
 * Adds each detailed-error URL from the rules block to the inline's tracking events with event
 * code -1, resolved against url. ErrorHandler builds the same kind of entry.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastTrackingEvent;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class DetailedErrorHandler implements ElementTextHandler
{
    final AdRulesParser parser;

    DetailedErrorHandler(AdRulesParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }

    @Override
    public void onText(String text)
    {
        parser.inLine.trackingEvents.add(new AdVastTrackingEvent(-1, UiUtils.resolveUrl(parser.url, text)));
    }
}
