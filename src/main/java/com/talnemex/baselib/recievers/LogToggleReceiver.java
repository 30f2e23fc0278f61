/*
 * Console handler that switches AppLog debug output on or off and reports the change through the
 * owner's log hook.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;

class LogToggleReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    LogToggleReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the exact text "#log-enable" enables logging; "#log-disable" and any other command
        // text, including longer variants, disable it.
        boolean isEnabled = TextUtils.equals("#log-enable", intent.getStringExtra("command"));
        AppLog.setDebugEnabled(isEnabled);
        owner.log(isEnabled ? "log enabled" : "log disabled");
    }
}
