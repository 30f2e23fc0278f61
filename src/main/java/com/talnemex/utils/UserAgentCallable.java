/*
 * Callable that reads a user agent by creating a temporary WebView on the given context, taking
 * the user agent string from its settings and destroying the view before returning it.
 */
package com.talnemex.utils;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.Callable;

final class UserAgentCallable implements Callable {

    final Context context;

    UserAgentCallable(Context appContext) {
        context = appContext;
    }

    @Override
    public Object call() {
        return readUserAgent();
    }


    public String readUserAgent() {
        final WebView webView = new WebView(context);
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.destroy();
        return userAgentString;
    }

}
