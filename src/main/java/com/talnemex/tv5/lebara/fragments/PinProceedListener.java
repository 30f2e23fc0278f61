/*
 * Proceed button of the content warning dialog; it calls submitPin with no new PIN, so any stored
 * PIN is reused.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class PinProceedListener implements DialogInterface.OnClickListener {
    final ContentDetailsFragment fragment;

    PinProceedListener(ContentDetailsFragment contentDetailsFragment) {
        fragment = contentDetailsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitPin(null);
    }
}
