/*
 * Handles Done in DeviceFragment's PIN dialog by sending the typed PIN to setParentalControl,
 * together with the opposite of the device's current parental-control state.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class ParentalPinClickListener implements DialogInterface.OnClickListener {

    final DeviceFragment fragment;
    final EditText pinField;

    ParentalPinClickListener(final DeviceFragment fragment, final EditText pinField) {
        this.fragment = fragment;
        this.pinField = pinField;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.setParentalControl(pinField.getText().toString(), !fragment.device.isParentalControl());
    }
}
