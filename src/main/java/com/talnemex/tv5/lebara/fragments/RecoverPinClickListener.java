/*
 * Handles the recover-PIN button in DeviceFragment's PIN dialog by opening a second dialog that
 * asks the user to agree before recovery starts.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class RecoverPinClickListener implements DialogInterface.OnClickListener {

    final DeviceFragment fragment;

    RecoverPinClickListener(final DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        fragment.showRecoverPinDialog();
    }
}
