/*
 * Queued task that discards the movies fragment's current items by setting them to null, then
 * loads them again.
 */
package com.talnemex.tv5.lebara.fragments;

class ResetAndReloadRunnable implements Runnable {
    final MyMoviesFragment fragment;

    ResetAndReloadRunnable(MyMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.items = null;
        fragment.load();
    }
}
