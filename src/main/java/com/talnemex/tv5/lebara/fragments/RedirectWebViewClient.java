/*
 * WebView client for WebPageFragment. It intercepts navigation to URLs that contain the configured
 * web server address and reloads them with the fragment's query parameters appended. All other
 * URLs are left to the WebView.
 */
package com.talnemex.tv5.lebara.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lebara.lebaraplay.R;
import com.talnemex.utils.AppLog;

class RedirectWebViewClient extends WebViewClient {
    final WebPageFragment fragment;

    RedirectWebViewClient(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Logged before the access token is appended.
        String redirectUrl = url;
        boolean handled = false;
        // A null URL, or one without the server address, returns false so the WebView loads it
        // unchanged.
        if (url != null && url.contains(fragment.getString(R.string.web_server_url))) {
            url = fragment.buildUrl(url);
            view.loadUrl(url);
            handled = true;
        }
        AppLog.debug(this, "redirect url - ", redirectUrl);
        return handled;
    }
}
