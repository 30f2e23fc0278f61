/*
 * Prepares DeviceFragment's choose-PIN dialog once it is shown. It looks up the form fields, hides
 * the old-PIN row, disables Save, hands the button and fields to PinFormValidator, and puts
 * PinChangeClickListener on Save. It has to run after show, because the AlertDialog's button and
 * content views are looked up on the live dialog.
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

class PinDialogShowListener implements DialogInterface.OnShowListener {

    final DeviceFragment fragment;

    PinDialogShowListener(final DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog) dialog;
        final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final EditText oldPinView = (EditText) alertDialog.findViewById(R.id.old_pin);
        final EditText newPinView = (EditText) alertDialog.findViewById(R.id.new_pin);
        final EditText confirmView = (EditText) alertDialog.findViewById(R.id.confirm);
        final View oldPinContainer = alertDialog.findViewById(R.id.old_pin_container);
        final TextView message = (TextView) alertDialog.findViewById(R.id.message);

        message.setText(R.string.set_parental_control_pin_message);
        // The old-PIN row is hidden because DeviceFragment opens this dialog only while no PIN is
        // defined. Its field is still passed on, so changePin receives its text.
        oldPinContainer.setVisibility(View.GONE);
        // Save starts disabled; enabling it is left to PinFormValidator, which is given the
        // button.
        button.setEnabled(false);

        button.setOnClickListener(new PinChangeClickListener(this, oldPinView, newPinView, dialog));
        new PinFormValidator(button, oldPinView, newPinView, confirmView, false);
    }
}
