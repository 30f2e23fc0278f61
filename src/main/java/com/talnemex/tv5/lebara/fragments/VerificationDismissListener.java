/*
 * Dialog button listener that leaves the email verification screen through onSkip once
 * verification has succeeded.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class VerificationDismissListener implements DialogInterface.OnClickListener {
    final EmailVerificationFragment fragment;

    VerificationDismissListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onSkip();
    }
}
