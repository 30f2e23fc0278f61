/*
 * Web view client for WebViewActivity that routes navigations, reports load errors and runs
 * scripts after each page load. When an alternate URL pattern is set, a finished page sends its
 * URL and HTML to the JavaScript interface named HTMLOUT. The client then sets firstLoad and asks
 * the page for its vid through an alert that WebViewActivityChromeClient captures.
 */
package com.talnemex.baselib.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;

class WebViewActivityClient extends WebViewClient {

	final WebViewActivity activity;
	
	WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppLog.debug(this, "override - ", url);
		HUDDebug.sendLogWithCode(1, 0xff000000, "UrlLoading " + UiUtils.truncate(url, 150));
		// Order matters here. With brLaunch set, the web view loads every URL itself. Otherwise
		// handleUrl gets the first claim, and once a page has loaded, every other URL goes to
		// handleMatchingUrl. Before that, unclaimed URLs load normally.
		if(activity.brLaunch) {
			return false;
		} else if(activity.handleUrl(url)) {
			return true;
		} else if(activity.pageLoaded) {
			activity.handleMatchingUrl(url);			
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AppLog.error(this, "on recieved error. code -", errorCode);
		activity.logWebError(description + ". Url: " + failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.trackPageFinished(url);
		AppLog.debug(this, "on page finished. url - ", url);
		
		if(! TextUtils.isEmpty(activity.altUrlPattern)) {
			// escape the url so it stays inside the JavaScript string literal
			String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
			String js = "javascript:window.HTMLOUT.showHTML('" + escapedUrl + "',document.getElementsByTagName('html')[0].innerHTML);";
			activity.webView.loadUrl(js);
		}
		// Set before the alert script runs, so the chrome client takes the next alert as the vid.
		activity.firstLoad = true;
		
		view.loadUrl("javascript:alert(getVid())");
		view.loadUrl("javascript:playVideo()");
	}
}
