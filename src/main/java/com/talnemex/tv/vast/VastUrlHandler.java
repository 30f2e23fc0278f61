/*
 * Resolves the vastadtaguri text of an inline or wrapper element against the parser's url and
 * stores it as vastAdTagUri; a later element replaces an earlier one.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class VastUrlHandler implements ElementTextHandler
{
    final AdVastInLineParser parser;

    VastUrlHandler(AdVastInLineParser parent)
    {
        parser = parent;
    }

    @Override
    public void onText(String text)
    {
        parser.inLine.vastAdTagUri = UiUtils.resolveUrl(parser.url, text);
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }
}
