/*
 * Deferred step after sections load: shows the landing fragment's bar again, then lets the
 * subclass rebuild its content.
 */
package com.talnemex.tv5.lebara.fragments;

class RefreshContentRunnable implements Runnable {
    final LandingFragment fragment;

    RefreshContentRunnable(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showActionBar();
        fragment.refreshContent();
    }
}
