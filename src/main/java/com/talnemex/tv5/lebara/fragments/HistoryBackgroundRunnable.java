/*
 * Runnable that the watch-history fragment posts once the background image result arrives. It
 * reapplies the cached "main_bg" image to the background view, but only while the fragment's view
 * exists.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.catalog.ImageHolder;

class HistoryBackgroundRunnable implements Runnable {
    final WatchHistoryFragment fragment;

    HistoryBackgroundRunnable(WatchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewCreated()) {
            fragment.backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        }
    }
}
