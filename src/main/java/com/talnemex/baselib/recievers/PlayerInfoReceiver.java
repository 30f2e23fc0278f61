/*
 * Console handler "pinfo" that flips the player-info setting and logs the new state.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.tv.player.PlayerSettings;

class PlayerInfoReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    PlayerInfoReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("command"))) {
            boolean on = !PlayerSettings.hasPlayerInfo();
            // When hasPlayerInfo reports false, 2 is stored and logged as enabled; otherwise 0 is
            // stored and logged as disabled.
            PlayerSettings.setPlayerInfo(on ? 2 : 0);
            owner.log("Player info: " + (on ? "enabled!" : "disabled!"));
        }
    }
}
