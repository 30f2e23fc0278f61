/*
 * Deferred task that clears the fragment's items and loads them again after a removal request
 * returns.
 */
package com.talnemex.tv5.lebara.fragments;

class ResetAndLoadRunnable implements Runnable {
    final SelectableListFragment fragment;

    ResetAndLoadRunnable(SelectableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetAndLoad();
    }
}
