package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

/**
 * Back or an outside tap on the content warning or the resume dialog resets the player preview.
 */
class PlayerCancelListener implements DialogInterface.OnCancelListener {
    final ContentDetailsFragment fragment;

    PlayerCancelListener(ContentDetailsFragment contentDetailsFragment) {
        fragment = contentDetailsFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.playerFragment.onPreviewChanged();
    }
}
