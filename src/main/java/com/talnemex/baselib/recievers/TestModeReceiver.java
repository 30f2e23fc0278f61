/*
 * Console handler "testmode" that flips the application's test mode and logs the new state.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;

class TestModeReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    TestModeReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any non-empty command text toggles the mode; the log line is written before the state
        // changes.
        if (!TextUtils.isEmpty(intent.getStringExtra("command"))) {
            if (BaseApplication.getInstance().isTestMode()) {
                owner.log("Test mode disabled");
                BaseApplication.getInstance().setTestMode(false);
            } else {
                owner.log("Test mode enabled");
                BaseApplication.getInstance().setTestMode(true);
            }
        }
    }
}
