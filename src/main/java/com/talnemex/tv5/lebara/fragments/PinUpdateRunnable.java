/*
 * Posts DeviceFragment's loader 16 outcome back on the handler, passing onDeviceUpdated the
 * success flag and whether the error was an invalid PIN.
 */
package com.talnemex.tv5.lebara.fragments;

class PinUpdateRunnable implements Runnable {

    final DeviceFragment fragment;
    final boolean success;
    final boolean invalidPin;

    PinUpdateRunnable(final DeviceFragment fragment, final boolean success, final boolean invalidPin) {
        this.fragment = fragment;
        this.success = success;
        this.invalidPin = invalidPin;
    }

    @Override
    public void run() {
        fragment.onDeviceUpdated(success, invalidPin);
    }
}
