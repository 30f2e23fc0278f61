/*
 * Sets whether clicks open in the browser, from the targetcontainer text of a rules block. Only
 * the exact, case-sensitive text webview turns it off; any other text, empty included, turns it
 * on.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class RenderModeHandler implements ElementTextHandler
{
    final AdRulesParser parser;

    RenderModeHandler(AdRulesParser parent)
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
        parser.inLine.handleClickInBrowser = !"webview".equals(text);
    }
}
