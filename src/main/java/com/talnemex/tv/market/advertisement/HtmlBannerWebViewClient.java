/*
 * Passes WebView navigation, resource loads and errors from the HTML ad on to
 * AdvertisementHtmlFragment and its logs.
 */
package com.talnemex.tv.market.advertisement;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnemex.utils.AppLog;
import com.talnemex.widgets.HUDDebug;

class HtmlBannerWebViewClient extends WebViewClient
{
	final AdvertisementHtmlFragment fragment;
	
	HtmlBannerWebViewClient(AdvertisementHtmlFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading (WebView view, String url)
	{
		AppLog.debug("AdvertisementHtml", "override loading url: " + url);
		// Returning true stops the WebView from loading the url; the fragment then opens it as an
		// intent or handles it in another way.
		return fragment.handleClickUrl(url, fragment.advertisement2);
	}  
	
	@Override
	public void onLoadResource(WebView view, String url) 
	{
		AppLog.debug("AdvertisementHtml", "override loading resource: " + url);
		// Each resource URL the page loads is added to the click log, which appendLog does only
		// while that log is non-null.
		fragment.appendLog(url);
		
		super.onLoadResource(view, url);
	}
	
	@Override
	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
	{
		AppLog.debug("AdvertisementHtml", "onReceivedError (" + errorCode + "): " + description + "; failingUrl: " + failingUrl);
		HUDDebug.sendLogWithCode(1, Color.RED, "onReceivedError (" + errorCode + "): " + description + "; failingUrl: " + failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
