/*
 * Takes over the Save button's clicks in DeviceFragment's choose-PIN dialog. It passes the text of
 * the old and new PIN fields to DeviceFragment.changePin and then closes the dialog itself.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PinChangeClickListener implements View.OnClickListener {

    final PinDialogShowListener owner;
    final EditText oldPinView;
    final EditText newPinView;
    final DialogInterface dialog;

    PinChangeClickListener(final PinDialogShowListener owner, final EditText oldPinView, final EditText newPinView, final DialogInterface dialog) {
        this.owner = owner;
        this.oldPinView = oldPinView;
        this.newPinView = newPinView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        owner.fragment.changePin(oldPinView.getText().toString(), newPinView.getText().toString());
        // Dismissing here is needed because the button no longer has the AlertDialog's own
        // close-on-click handling.
        dialog.dismiss();
    }
}
