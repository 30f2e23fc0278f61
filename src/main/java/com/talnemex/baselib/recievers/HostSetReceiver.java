/*
 * Console handler for both host commands; it passes a normalized host, or null, to the owner's
 * setHost and logs it.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HostSetReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    HostSetReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("command");
        String host = null;
        String[] spl = url.split("#");
        if (spl.length > 2) {
            host = ConsoleCommandReceiver.normalizeUrl(spl[spl.length - 2]);
        }
        owner.setHost(host);
        owner.log("New host: " + host);
    }
}
