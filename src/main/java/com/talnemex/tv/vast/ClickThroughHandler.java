/*
 * Resolves the click-through text against ClickParser's url and passes the result to the
 * click-through listener. Each click-through element triggers exactly one call, so a later
 * element's URL reaches the listener after an earlier one.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ClickThroughHandler implements ElementTextHandler
{
    final ClickParser parser;

    ClickThroughHandler(ClickParser p)
    {
        parser = p;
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
        parser.clickThroughListener.setClickThrough(resolvedUrl);
    }
}
