/*
 * Runnable that calls goBack on its WebViewFragment, so back navigation can be posted to a
 * handler.
 */
package com.talnemex.tv5.lebara.fragments;

class UpdateRunnable implements Runnable {
    final WebViewFragment fragment;

    UpdateRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.goBack();
    }
}
