/*
 * Collects an authentication URL from a parsed page and reports it through AuthListener. begin
 * records the page URL and registers handlers by element path. Elements on two paths report
 * through this object without a reason. AuthReasonHandler stores a reason attribute, which
 * BasicAuthHandler later passes along with its own report.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.PageElement;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import java.net.URL;

import org.xml.sax.Attributes;

public class AdAuthParser extends PageElement implements ElementTextHandler
{

    /**
     * Receives every report; when it is null, begin registers nothing.
     */
    final AuthListener listener;
    URL url;
    String baseUrl;
    String reason;
    private String pendingValue;
    public AdAuthParser(AuthListener authListener)
    {
        super();
        listener = authListener;
    }

    @Override
    public void begin(PagesParser parser)
    {
        // With no listener, the page is parsed with no authentication handling at all.
        if(listener != null)
        {
            reason = null;
            pendingValue = null;
            url = null;
            baseUrl = null;
            baseUrl = parser.getUrlString();
            url = parser.getUrl();
        parser.addHandler("authentication", new AuthReasonHandler(this));
        parser.addHandler("basic", this);
        parser.addHandler("webview", this);
            // One handler instance serves both of the following paths, and its element start
            // unregisters the basic path.
            BasicAuthHandler handler = new BasicAuthHandler(this, parser);
        parser.addHandler("tattelecom", handler);
        parser.addHandler("ac", handler);
        }
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }

    @Override
    public void onText(String text)
    {
        // Reports without the stored reason; the URL fields are then cleared, as BasicAuthHandler
        // also does.
        String resolvedUrl = UiUtils.resolveUrl(url, text);
        listener.onAuthentication(resolvedUrl, baseUrl);
        url = null;
        baseUrl = null;
    }
}
