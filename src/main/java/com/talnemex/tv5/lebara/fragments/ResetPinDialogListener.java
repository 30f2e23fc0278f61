/*
 * Prepares the PIN reset dialog each time it is shown: shows the message and the old PIN section,
 * and wires the confirm button to ResetPinClickListener while a PinFormValidator watches the
 * inputs.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.PinFormValidator;
import com.talnemex.tv5.lebara.data.Device;

class ResetPinDialogListener implements DialogInterface.OnShowListener {

        final DevicesFragment owner;
        final Device device;

        ResetPinDialogListener(DevicesFragment owner, Device device) {
            this.owner = owner;
            this.device = device;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            // A null pinDefined counts as false.
            final boolean isPinDefined = owner.pinDefined != null && owner.pinDefined;

            AlertDialog dialog = (AlertDialog) dialogInterface;
            // The views are looked up in onShow because an AlertDialog's buttons are not available
            // until the dialog has been shown.
            final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final EditText oldPin = (EditText) dialog.findViewById(R.id.old_pin);
            final EditText newPin = (EditText) dialog.findViewById(R.id.new_pin);
            final EditText confirm = (EditText) dialog.findViewById(R.id.confirm);
            View extraFields = dialog.findViewById(R.id.old_pin_container);

            TextView message = (TextView) dialog.findViewById(R.id.message);
            message.setText(R.string.reset_parental_control_pin_message);
            extraFields.setVisibility(View.VISIBLE);

            // The button starts disabled, and setting its own click listener replaces the dialog's
            // default handling, which would dismiss it at once; ResetPinClickListener dismisses
            // after calling changePin.
            button.setEnabled(false);
            button.setOnClickListener(new ResetPinClickListener(this, oldPin, newPin, dialogInterface));

            // The validator attaches itself to the inputs and toggles the button
            new PinFormValidator(button, oldPin, newPin, confirm, isPinDefined);
        }
    }
