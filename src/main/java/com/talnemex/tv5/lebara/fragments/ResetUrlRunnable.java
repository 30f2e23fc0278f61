package com.talnemex.tv5.lebara.fragments;

/**
 * Leaves the web page after an app link (talnemex scheme) has been handed on.
 */
class ResetUrlRunnable implements Runnable {
    final WebViewFragment fragment;

    ResetUrlRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.goBack();
    }
}
