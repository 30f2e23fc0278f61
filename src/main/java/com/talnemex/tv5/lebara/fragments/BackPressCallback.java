/*
 * Listens for player events and turns each one into a back press on the owning fragment's
 * activity; it does nothing once the fragment has no activity.
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v4.app.FragmentActivity;

class BackPressCallback implements PlayerEventListener {

    final BaseEditFragment owner;

    BackPressCallback(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerEvent() {
        FragmentActivity activity;
        if ((activity = owner.getActivity()) != null) {
            activity.onBackPressed();
        }
    }
}
