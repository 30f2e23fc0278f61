/*
 * Cancel button of the content warning dialog; it resets the player preview instead of starting
 * playback, through playerFragment, which must exist.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class PlayerDismissClickListener implements DialogInterface.OnClickListener {
    final ContentDetailsFragment fragment;

    PlayerDismissClickListener(ContentDetailsFragment contentDetailsFragment) {
        fragment = contentDetailsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.playerFragment.onPreviewChanged();
    }
}
