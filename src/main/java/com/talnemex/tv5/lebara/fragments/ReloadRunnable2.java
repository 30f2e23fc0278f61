/*
 * Posted by WebPageFragment once a profile has been parsed, so loadPage runs on a later handler
 * pass.
 */
package com.talnemex.tv5.lebara.fragments;

class ReloadRunnable2 implements Runnable {
    final WebPageFragment fragment;

    ReloadRunnable2(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPage();
    }
}
