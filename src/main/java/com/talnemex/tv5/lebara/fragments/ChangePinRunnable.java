/*
 * Takes a loader 26 result from DeviceFragment onto the handler. A PIN recovery request shows its
 * outcome; a successful PIN change that carried a new PIN then sends the parental-control toggle
 * using that PIN.
 */
package com.talnemex.tv5.lebara.fragments;

class ChangePinRunnable implements Runnable {

    final DeviceFragment fragment;
    final boolean recoverAction;
    final boolean success;
    final String newPin;

    ChangePinRunnable(final DeviceFragment fragment, final boolean recoverAction, final boolean success, final String newPin) {
        this.fragment = fragment;
        this.recoverAction = recoverAction;
        this.success = success;
        this.newPin = newPin;
    }

    @Override
    public void run() {
        if (recoverAction) {
            fragment.showRecoverPinResult(success);
        } else if (success && newPin != null) {
            fragment.setParentalControl(newPin, !fragment.device.isParentalControl());
        }
    }
}
