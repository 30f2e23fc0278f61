/*
 * Resolves the transcoderurl text of a rules block against url and stores it as the inline's
 * transcoderUrl; a later element replaces an earlier one.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class TranscoderUrlHandler implements ElementTextHandler
{
    final AdRulesParser parser;

    TranscoderUrlHandler(AdRulesParser parent)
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
        parser.inLine.transcoderUrl = UiUtils.resolveUrl(parser.url, text);
    }
}
