/*
 * Handles the "apihost" console command. It normalizes the "args" extra through
 * DebugCommandReceiver.normalizeUrl and, when the result is non-empty, stores it as server_url.
 */
package com.talnemex.tv5.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

final class ServerUrlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String extra = intent.getStringExtra("args");
        final String url = DebugCommandReceiver.normalizeUrl(extra);
        if (!TextUtils.isEmpty(url)) {
            // clear runs before server_url is written. An empty normalised url leaves preferences
            // untouched.
            Preferences.clear();
            Preferences.putString("server_url", url);
            // The new url is logged at debug level after it is stored.
            AppLog.debug(this, "Server url changed - ", url);
        }
    }
}
