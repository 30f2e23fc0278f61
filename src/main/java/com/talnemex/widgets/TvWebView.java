package com.talnemex.widgets;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that the in-app browser pages create from code.
 */
public class TvWebView extends WebView {
    public TvWebView(Context context) {
        super(context);
    }
}
