/*
 * Handles the Remove button of DeviceFragment's confirmation dialog by starting the removal loader
 * for the shown device; Cancel never reaches it.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class RemoveDeviceClickListener implements DialogInterface.OnClickListener {

    final DeviceFragment fragment;

    RemoveDeviceClickListener(final DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        fragment.removeDevice();
    }
}
