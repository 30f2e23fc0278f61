/*
 * Turns screen-off broadcasts into message 5 and connectivity changes into message 4. Each is sent
 * as an empty message to the owner's fullscreenListener handler, and ActivityHandler reads these
 * same codes. Other actions are ignored.
 */
package com.talnemex.baselib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenConnectivityReceiver extends BroadcastReceiver {
    final BaseSupportPlayerActivity owner;
    ScreenConnectivityReceiver(BaseSupportPlayerActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        int message;
        if("android.intent.action.SCREEN_OFF".equals(intentAction)) {
            message = 5;
        } else if("android.net.conn.CONNECTIVITY_CHANGE".equals(intentAction)) {
            message = 4;
        } else {
            return;
        }

        owner.fullscreenListener.sendEmptyMessage(message);
    }
}
