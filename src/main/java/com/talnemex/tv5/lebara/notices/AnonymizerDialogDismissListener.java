/*
 * Clears the receiver's dialogShown flag when the anonymizer dialog is dismissed, so a later
 * broadcast can show it again.
 */
package com.talnemex.tv5.lebara.notices;

import android.content.DialogInterface;

class AnonymizerDialogDismissListener implements DialogInterface.OnDismissListener {

    final AnonymizerDialogReceiver owner;

    AnonymizerDialogDismissListener(AnonymizerDialogReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogShown = false;
    }
}
