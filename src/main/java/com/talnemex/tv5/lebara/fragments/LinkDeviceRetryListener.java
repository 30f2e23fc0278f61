/*
 * Click listener for the link button of the device-link dialog; it restarts the access check on
 * loader 14 through the fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class LinkDeviceRetryListener implements DialogInterface.OnClickListener {
    final ContentDetailsFragment fragment;

    LinkDeviceRetryListener(ContentDetailsFragment contentDetailsFragment) {
        fragment = contentDetailsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestAccessCheck();
    }
}
