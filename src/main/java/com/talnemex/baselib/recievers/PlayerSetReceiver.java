/*
 * Console handler "setp" that sets the player type from a number in the command and logs it
 * together with the type's name.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.utils.UiUtils;

class PlayerSetReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    PlayerSetReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unparseable argument falls back to the default 0 passed to parseIntSafe.
        int type = UiUtils.parseIntSafe(extractArgument(intent), 0);
        PlayerSettings.setPlayerType(type);
        owner.log("Player: " + String.valueOf(type) + " (" + PlayerSettings.getPlayerTypeName() + ")");
    }

    /**
     * Prefers the "args" extra that ConsoleCommandReceiver sets for "setp 2" style input.
     * Otherwise it takes the segment before the last '#', so "#2#setp" gives "2" and "#setp" gives
     * "", and a null or empty command gives null.
     */
    private String extractArgument(Intent intent) {
        String res = intent.getStringExtra("args");
        if (TextUtils.isEmpty(res)) {
            String[] spl = null;
            res = intent.getStringExtra("command");
            if (!TextUtils.isEmpty(res)) {
                spl = res.split("#");
            }

            if (spl != null && spl.length >= 2) {
                res = spl[spl.length - 2];
            } else {
                res = null;
            }
        }
        return res;
    }
}
