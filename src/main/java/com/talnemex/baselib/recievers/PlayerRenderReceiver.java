/*
 * Console handler "prender" that toggles the player render setting between 0 and 1 and logs the
 * value read back.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.tv.player.PlayerSettings;

class PlayerRenderReceiver extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    PlayerRenderReceiver(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("command"))) {
            // Any non-zero value, not only 1, switches to 0, and 0 switches to 1.
            PlayerSettings.setPlayerRender(PlayerSettings.getPlayerRender() != 0 ? 0 : 1);
            owner.log("Player render: " + Integer.toString(PlayerSettings.getPlayerRender()));
        }
    }
}
