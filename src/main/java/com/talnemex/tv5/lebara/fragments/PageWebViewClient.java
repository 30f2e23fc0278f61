/*
 * WebView client for WebViewFragment. It decides which link navigations the fragment takes over
 * and reports load errors to the fragment. On each finished page it re-enables reload, can send
 * the page HTML to a JavaScript bridge, and runs the page's getVid and playVideo scripts. It sets
 * the fragment's initialized flag before those scripts run, so an alert handler that checks the
 * flag will accept the VID that follows.
 */
package com.talnemex.tv5.lebara.fragments;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;

import java.util.Locale;

class PageWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    PageWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.debug(this, "override - ", url);
        HUDDebug.sendLogWithCode(1, -16777216, "UrlLoading " + UiUtils.truncate(url, 150));
        // When the fragment was opened from a browser launch, every URL is left to the WebView.
        // Otherwise a URL the fragment handles is consumed. An unhandled URL is also consumed once
        // the page has loaded, after matchesUrlAction sees it, so only navigations before loading
        // finishes fall through to the WebView.
        if (!fragment.fromBrowserLaunch) {
            if (fragment.handleUrl(url)) {
                return true;
            } else if (fragment.loaded) {
                fragment.matchesUrlAction(url);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLog.error(this, "on recieved error. code -", errorCode);
        fragment.logError(description + ". Url: " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.markEnableReload(url);
        AppLog.debug(this, "on page finished. url - ", url);
        // The HTML dump runs only while a pending URL is set. It calls showHTML on a window object
        // named HTMLOUT, passing the escaped URL and the inner HTML of the html element.
        if (!TextUtils.isEmpty(fragment.pendingUrl)) {
            String js = "javascript:window.HTMLOUT.showHTML(" + toJsString(url) + ",document.getElementsByTagName('html')[0].innerHTML);";
            fragment.webView.loadUrl(js);
        }
        // Set before the scripts below run, because the alert they trigger is stored only while
        // this flag is true.
        fragment.initialized = true;
        // The page reports the user VID through an alert, which the chrome client picks up.
        view.loadUrl("javascript:alert(getVid())");
        view.loadUrl("javascript:playVideo()");
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }
}
