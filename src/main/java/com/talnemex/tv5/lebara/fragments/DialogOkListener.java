/*
 * Ignores which button was pressed and calls save() on the given BaseEditFragment for any click
 * delivered to it.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

    final BaseEditFragment fragment;

    DialogOkListener(BaseEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.save();
    }
}
