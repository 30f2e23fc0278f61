/*
 * Parses a VAST document into a Bundle. AdParser reports each ad through onAd. When the root vast
 * element's text arrives, the held ad is delivered with the page identifiers added by
 * AdVastBasePage.deliver.
 */
package com.talnemex.tv.vast;

import android.os.Bundle;

import com.talnemex.baselib.pageparser.BundleCallback;
import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.tv.market.items.AdVast;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

public class VastPage extends AdVastBasePage implements AdListener, ElementTextHandler
{
    private static final String vastTag = HttpUtils.joinPath("vast");
    private AdVast pendingAd = null;

    public VastPage(BundleCallback cb)
    {
        super(cb);
    }

    @Override
    public String getIntentFilter()
    {
        return ".page_ad_vast";
    }

    @Override
    public void begin(PagesParser reader)
    {
        // Must run first, because deliver reads the page URL that this call records.
        super.begin(reader);
        reader.addHandler(vastTag, this);
        new AdParser(reader.getUrl(), vastTag, this).begin(reader);
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }

    @Override
    public void onText(String text)
    {
        Bundle params = new Bundle();
        params.putParcelable("AdVast", pendingAd);
        // Set before deliver runs, so deliver keeps this pageId instead of deriving one from the
        // URL.
        params.putString("pageId", "vast");
        super.deliver(params);
        pendingAd = null;
    }

    @Override
    public void onAd(AdVast testPage)
    {
        // Each ad replaces the previous one, so only the last ad is delivered.
        pendingAd = testPage;
    }

}
