/*
 * Base for pages built from a parse. begin records the page URL, and subclasses call deliver to
 * send a Bundle to the BundleCallback. The Bundle is tagged with the subclass intent filter and
 * the page URL.
 */
package com.talnemex.tv.vast;

import android.os.Bundle;

import com.talnemex.baselib.pageparser.BundleCallback;
import com.talnemex.baselib.pageparser.PageElement;
import com.talnemex.baselib.pageparser.PagesParser;

import java.net.URL;

public abstract class AdVastBasePage extends PageElement
{
    /**
     * May be null, and then deliver and onText2 do nothing.
     */
    private final BundleCallback callback;
    protected URL pageUrl;
    protected String pageUrlText;

    public AdVastBasePage(BundleCallback cb)
    {
        super();
        callback = cb;
    }

    public abstract String getIntentFilter();

    @Override
    public void begin(PagesParser reader)
    {
        pageUrlText = reader.getUrlString();
        pageUrl = reader.getUrl();
    }


    public void deliver(Bundle params)
    {
        // attach intentFilter, url and pageId to params and deliver them
        if(callback != null)
        {
            params = params != null ? params: new Bundle();
            // These two keys overwrite any value the caller already put in params.
            params.putString("intentFilter", getIntentFilter());
            params.putString("url", pageUrlText);
            // pageId runs from the last slash on, slash included, so "a/b/ad.xml" gives "/ad.xml";
            // a pageId already in params is kept.
            if(!params.containsKey("pageId") && pageUrlText != null)
                params.putString("pageId", pageUrlText.substring(pageUrlText.lastIndexOf("/")));
            callback.onBundle(params);
        }
    }

    @Override
    public void onText2(String text)
    {
        if(callback != null)
        {
            Bundle params = new Bundle();
            params.putString("url", text);
            callback.onBundle(params);
        }
    }
}
