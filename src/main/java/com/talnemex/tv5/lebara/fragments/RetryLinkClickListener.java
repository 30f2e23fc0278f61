/*
 * Positive-button listener of the link-device dialog; pressing it starts the device-linking
 * request in the trailer fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class RetryLinkClickListener implements DialogInterface.OnClickListener {
    final TrailerPlayerFragment fragment;

    RetryLinkClickListener(TrailerPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.requestLinking();
    }
}
