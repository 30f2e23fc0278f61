/*
 * Handles the reset dialog's confirm button: sends the old and new PIN text and the listener's
 * device to the owning fragment's changePin, then dismisses the dialog itself.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class ResetPinClickListener implements View.OnClickListener {

        final ResetPinDialogListener listener;
        final EditText oldPinInput;
        final EditText newPinInput;
        final DialogInterface dialog;

        ResetPinClickListener(ResetPinDialogListener listener, EditText oldPinInput, EditText newPinInput, DialogInterface dialog) {
            this.listener = listener;
            this.oldPinInput = oldPinInput;
            this.newPinInput = newPinInput;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // The confirm field is not read here; only old and new PIN reach changePin.
            listener.owner.changePin(oldPinInput.getText().toString(), newPinInput.getText().toString(), listener.device);
            dialog.dismiss();
        }
    }
