/*
 * Console handler for "dbg" that toggles the application's debug view, using a mode number taken
 * from the command text.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.UiUtils;

class DebugReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    DebugReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("command");
        if (!TextUtils.isEmpty(text)) {
            String[] spl = text.split("#");
            // Mode starts at 0 and, when there are at least two segments, is parsed from the one
            // before the last '#' with 0 as the fallback: "#2#dbg" yields 2.
            int mode = 0;
            if (spl.length >= 2) {
                mode = UiUtils.parseIntSafe(spl[spl.length - 2], 0);
            }
            BaseApplication.getInstance().toggleDebugView(mode);
        }
    }
}
