package com.talnemex.tv5.lebara.fragments;

/**
 * The object page scripts reach as "HTMLOUT".
 */
final class HtmlOutputBridge {
    final WebViewFragment fragment;

    HtmlOutputBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
