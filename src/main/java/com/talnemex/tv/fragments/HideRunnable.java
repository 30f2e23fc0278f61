/*
 * Calls AutoHideFragment.hideControls when run; scheduleHide posts it and cancelHide removes it.
 */
package com.talnemex.tv.fragments;

class HideRunnable implements Runnable {
    final AutoHideFragment fragment;

    HideRunnable(AutoHideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideControls();
    }
}
