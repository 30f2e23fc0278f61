/*
 * Routes a loader 26 result in DevicesFragment on the handler. A recovery request shows its
 * outcome; any other request reports whether the PIN update succeeded.
 */
package com.talnemex.tv5.lebara.fragments;

class PinResultRunnable implements Runnable {

    final DevicesFragment fragment;
    final boolean recoverAction;
    final boolean success;

    PinResultRunnable(final DevicesFragment fragment, final boolean recoverAction, final boolean success) {
        this.fragment = fragment;
        this.recoverAction = recoverAction;
        this.success = success;
    }

    @Override
    public void run() {
        if (recoverAction) {
            fragment.showRecoverPinResult(success);
        } else {
            fragment.onPinUpdated(success);
        }
    }
}
