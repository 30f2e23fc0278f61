/*
 * Redraws the device list on the handler after loader 15 has stored new devices in
 * DevicesFragment.
 */
package com.talnemex.tv5.lebara.fragments;

class RefreshViewsRunnable implements Runnable {

    final DevicesFragment fragment;

    RefreshViewsRunnable(final DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.renderDevices();
    }
}
