/*
 * Stores the adtitle text of an inline element as its adTitle; when there are several title
 * elements, the last one wins.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class TitleHandler implements ElementTextHandler
{
    final AdVastInLineParser parser;

    TitleHandler(AdVastInLineParser parent)
    {
        parser = parent;
    }

    @Override
    public void onText(String text)
    {
        parser.inLine.adTitle = text;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }
}
