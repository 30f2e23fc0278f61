/*
 * Handles Save in DeviceFragment's rename dialog by sending the edited field's text as the new
 * name to renameDevice. That starts the loader 16 update, whose result returns through
 * PinUpdateRunnable.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameDeviceClickListener implements DialogInterface.OnClickListener {

    final DeviceFragment fragment;
    final EditText nameField;

    RenameDeviceClickListener(final DeviceFragment fragment, final EditText nameField) {
        this.fragment = fragment;
        this.nameField = nameField;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.renameDevice(nameField.getText().toString());
    }
}
