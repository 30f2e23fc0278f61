/*
 * Posted by the history fragment's scheduleReload, so load() runs on a later pass of the handler's
 * message loop instead of inside the loader callback.
 */
package com.talnemex.tv5.lebara.fragments;

class HistoryRefreshRunnable2 implements Runnable {
    final WatchHistoryFragment fragment;

    HistoryRefreshRunnable2(WatchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.load();
    }
}
