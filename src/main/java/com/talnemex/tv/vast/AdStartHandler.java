/*
 * Opens an AdVast for each ad element and hands the finished ad to the parser's AdListener from
 * the element's text callback.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVast;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class AdStartHandler implements ElementTextHandler
{
    final AdParser parser;

    AdStartHandler(AdParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        // The id attribute goes to AdVast; SAX returns null for a missing attribute.
        parser.pendingAd = new AdVast(attrs.getValue("id"));
        return this;
    }

    @Override
    public void onText(String text)
    {
        parser.adListener.onAd(parser.pendingAd);
        parser.pendingAd = null;
    }
}
