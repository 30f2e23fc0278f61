/*
 * Reports an authentication URL together with the stored reason, resolved against AdAuthParser's
 * page URL, for the two paths AdAuthParser binds it to.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class BasicAuthHandler implements ElementTextHandler
{

    final AdAuthParser authParser;
    final PagesParser pagesParser;

    BasicAuthHandler(AdAuthParser parent, PagesParser parser)
    {
        authParser = parent;
        pagesParser = parser;
    }


    @Override
    public void onText(String text)
    {
        String resolvedUrl = UiUtils.resolveUrl(authParser.url, text);
        authParser.listener.onAuthentication(resolvedUrl, authParser.baseUrl, authParser.reason);
        // Clears the shared URL fields, just as AdAuthParser.onText does.
        authParser.url = null;
        authParser.baseUrl = null;
    }


    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        // After this element starts, basic elements no longer report through AdAuthParser's
        // two-argument path.
        pagesParser.removeHandler("basic");
        return this;
    }

}
