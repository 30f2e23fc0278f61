/*
 * Parses the ad entries under a VAST path. AdStartHandler opens an AdVast for each ad element and
 * delivers it to the AdListener. Two AdVastInLineParser instances, one for the inline form and one
 * for the wrapper form, report their result here so it can be attached to the open ad.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVast;
import com.talnemex.tv.market.items.AdVastInLine;

import java.net.URL;

public class AdParser extends UrlElement implements
        InLineListener
{
    private static final String adTag = HttpUtils.joinPath("ad");
    private static final String inlineTag = HttpUtils.joinPath("ad", "inline");
    private static final String wrapperTag = HttpUtils.joinPath("ad", "wrapper");
    final AdListener adListener;
    /**
     * The ad being built: AdStartHandler sets it at element start and clears it after delivery, so
     * onInLine must run in between.
     */
    AdVast pendingAd;

    public AdParser(URL urlString, String string, AdListener vastPage)
    {
        super(urlString, string);
        adListener = vastPage;
    }

    @Override
    public void begin(PagesParser reader)
    {

        reader.addHandler(name + adTag, new AdStartHandler(this));
        new AdVastInLineParser(url, name + inlineTag, this).begin(reader);
        new AdVastInLineParser(url, name + wrapperTag, this).begin(reader);
    }


    @Override
    public void onInLine(AdVastInLine adVastInLine)
    {
        pendingAd.inLine = adVastInLine;
        if(pendingAd.inLine != null)
            pendingAd.inLine.advertisement.id = pendingAd.id;
    }

}
