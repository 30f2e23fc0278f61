/*
 * Dialog button handler that clears the fragment's hasChanges flag and then leaves the screen,
 * through exitAction when one is set and otherwise through the activity's back press.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    final BaseEditFragment fragment;

    DialogClickListener(BaseEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.hasChanges = false;
        if (fragment.exitAction == null) {
            fragment.getActivity().onBackPressed();
        } else {
            fragment.exitAction.onPlayerEvent();
        }
    }
}
