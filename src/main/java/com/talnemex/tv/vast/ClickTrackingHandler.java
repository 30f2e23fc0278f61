/*
 * Resolves each click-tracking element's text against ClickParser's url and hands it to the
 * click-tracking listener. There is one call per element, so several tracking elements produce
 * several calls, in document order.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ClickTrackingHandler implements ElementTextHandler
{
    final ClickParser parser;

    ClickTrackingHandler(ClickParser parent)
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
        String resolvedUrl = UiUtils.resolveUrl(parser.url, text);
        parser.clickTrackingListener.addClickTracking(resolvedUrl);
    }
}
