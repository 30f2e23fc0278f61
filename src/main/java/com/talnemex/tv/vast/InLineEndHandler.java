/*
 * Hands the finished AdVastInLine to the parser's listener when the inline element's text arrives,
 * then drops the parser's reference to it.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class InLineEndHandler implements ElementTextHandler
{
    final AdVastInLineParser parser;

    InLineEndHandler(AdVastInLineParser parent)
    {
        parser = parent;
    }

    @Override
    public void onText(String text)
    {
        parser.listener.onInLine(parser.inLine);
        parser.inLine = null;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }
}
