/*
 * Handles the recover-PIN button of DevicesFragment's PIN setup dialog by showing the confirmation
 * dialog that leads to recovery.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class RecoverPinListener implements DialogInterface.OnClickListener {

    final DevicesFragment fragment;

    RecoverPinListener(final DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.showRecoverPinDialog();
    }
}
