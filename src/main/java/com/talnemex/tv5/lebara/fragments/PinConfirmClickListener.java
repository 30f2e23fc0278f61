/*
 * Positive-button listener of the parental-control PIN prompt. When pressed, it reads the entered
 * text and asks the trailer fragment to request the stream with that PIN.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class PinConfirmClickListener implements DialogInterface.OnClickListener {
    final TrailerPlayerFragment fragment;
    final EditText pinField;

    PinConfirmClickListener(TrailerPlayerFragment fragment, EditText text) {
        this.fragment = fragment;
        this.pinField = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.requestStream(this.pinField.getText());
    }
}
