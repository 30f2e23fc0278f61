/*
 * Reacts to each creative element by registering linear and non-linear parsers for its children.
 * Both parsers write into the inline object that the AdVastInLineParser holds at that moment.
 * Element text is ignored.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class CreativesHandler implements ElementTextHandler
{
    final AdVastInLineParser parser;
    final PagesParser pagesParser;

    CreativesHandler(AdVastInLineParser creatives, PagesParser reader)
    {
        parser = creatives;
        pagesParser = reader;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        UiUtils.parseIntSafe(attrs.getValue("sequence"), -1);
        // Registration happens once per creative, after that creative has started, with paths
        // built from the inline parser's name.
        new VastInLineHandler(parser.url, parser.name + AdVastInLineParser.linearTag, parser.inLine).begin(pagesParser);
        new NonLinearParser(parser.url, parser.name + AdVastInLineParser.nonLinearTag, parser.inLine).begin(pagesParser);
        return this;
    }

    @Override
    public void onText(String text)
    {

    }
}
