/*
 * Handles Agree in DevicesFragment's recover-PIN dialog by starting the recovery loader request,
 * whose result PinResultRunnable later reports.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class RecoverPinConfirmListener implements DialogInterface.OnClickListener {

    final DevicesFragment fragment;

    RecoverPinConfirmListener(final DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        fragment.requestPinRecovery();
    }
}
