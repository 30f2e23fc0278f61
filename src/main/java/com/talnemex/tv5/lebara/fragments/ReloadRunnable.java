/*
 * Asks DevicesFragment on the handler to load the PIN state again while it is still unknown.
 */
package com.talnemex.tv5.lebara.fragments;

class ReloadRunnable implements Runnable {

    final DevicesFragment fragment;

    ReloadRunnable(final DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPinState();
    }
}
