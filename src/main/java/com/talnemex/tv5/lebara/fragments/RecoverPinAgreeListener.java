/*
 * Handles Agree in DeviceFragment's recover-PIN dialog by starting the recovery request through
 * loader 26 with action 6.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class RecoverPinAgreeListener implements DialogInterface.OnClickListener {

    final DeviceFragment fragment;

    RecoverPinAgreeListener(final DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        fragment.requestPinRecovery();
    }
}
