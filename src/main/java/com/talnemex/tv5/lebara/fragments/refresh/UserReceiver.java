/*
 * Forwards the signed-in and signed-out broadcasts for one content fragment to the owner's handler
 * as a UserRefreshTask.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.tv5.fragments.ContentFragment;

class UserReceiver extends BaseStartupReceiver {
    final UserCheckFragment owner;
    final ContentFragment fragment;

    UserReceiver(UserCheckFragment owner, ContentFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Leaves the owner's check time unchanged, so a later resume can still notify if the
        // stored update time is newer.
        owner.handler.post(new UserRefreshTask(this));
    }
}
