/*
 * Done button of the parental PIN dialog; it reads the field at click time and passes its text to
 * submitPin, which stores it and requests the stream.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class PinSubmitListener implements DialogInterface.OnClickListener {
    final ContentDetailsFragment fragment;
    final EditText pinField;

    PinSubmitListener(ContentDetailsFragment instance, EditText pinEditField) {
        fragment = instance;
        pinField = pinEditField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitPin(pinField.getText());
    }
}
