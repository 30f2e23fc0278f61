/*
 * Positive-button listener for the password dialog: it reads the text the user typed and passes it
 * to the owning PasswordPrompter.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lebara.lebaraplay.R;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final PasswordPrompter owner;
    PasswordDialogClickListener(PasswordPrompter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final AlertDialog alert = (AlertDialog) dialog;
        // The dialog's layout must contain R.id.text, or findViewById returns null here.
        final EditText et = (EditText) alert.findViewById(R.id.text);
        owner.retryWithPassword(et.getText());
    }
}
