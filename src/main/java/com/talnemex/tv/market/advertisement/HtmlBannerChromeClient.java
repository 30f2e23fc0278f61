/*
 * Forwards WebView load progress and console output to AdvertisementHtmlFragment. Progress of 90
 * or more counts as loaded, and console messages starting with "TM_MRAID: " drive the fragment's
 * MraidJsBridge.
 */
package com.talnemex.tv.market.advertisement;

import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnemex.utils.AppLog;
import com.talnemex.widgets.HUDDebug;

class HtmlBannerChromeClient extends WebChromeClient
{
	final AdvertisementHtmlFragment fragment;
	
	HtmlBannerChromeClient(AdvertisementHtmlFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) 
	{
		AppLog.debug("AdvertisementHtml", "WebView progress - " + newProgress);
		if(newProgress >= 90)
		{
			fragment.onBannerLoaded();
		}
	}
	
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID)
	{
		AppLog.debug("AdvertisementHtml", "onConsoleMessage: " + message);
		// The prefix must match case-sensitively at the very start; the whole command is then
		// compared ignoring case, and other TM_MRAID commands are only logged.
		if(message != null && message.indexOf("TM_MRAID: ") == 0)
		{
			HUDDebug.sendLog(1, "onConsoleMessage: " + message);
			
			if(message.equalsIgnoreCase("TM_MRAID: close"))
			{
				fragment.bridge.close();
			}
			else if(message.equalsIgnoreCase("TM_MRAID: init"))
			{
				fragment.bridge.init();
			}
			else if(message.equalsIgnoreCase("TM_MRAID: open"))
			{
				fragment.bridge.open();
			}			
		}
		else
		{
			HUDDebug.sendLogWithCode(1, Color.BLUE, "onConsoleMessage: " + message);
		}
		
		super.onConsoleMessage(message, lineNumber, sourceID);
	}
}
