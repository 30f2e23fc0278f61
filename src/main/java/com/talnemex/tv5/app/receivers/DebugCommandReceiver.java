/*
 * Console command receiver that adds an "apihost" command only when the api_host_changeable
 * boolean resource is true, and a "did" command in every case. Its log output is broadcast as a
 * CUSTOM_MESSAGE intent with the text in the "message" extra.
 */
package com.talnemex.tv5.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.baselib.recievers.ConsoleCommandReceiver;
import com.talnemex.tv.resources.BoolIds;
import com.talnemex.tv5.app.AppReceiverSetup;
import com.talnemex.tv5.app.TvApplication;

public class DebugCommandReceiver extends ConsoleCommandReceiver {

    public DebugCommandReceiver(Context ctx) {
        super(ctx);
        if (ctx.getResources().getBoolean(BoolIds.api_host_changeable)) {
            commands.put("apihost", new ServerUrlReceiver());
        }
        commands.put("did", createDeviceIdReceiver());
    }

    @Override
    protected void log(String toLog) {
        // Null or empty text sends nothing.
        if (!TextUtils.isEmpty(toLog)) {
            Intent intent = new Intent(AppReceiverSetup.CUSTOM_MESSAGE);
            intent.putExtra("message", toLog);
            TvApplication.showHudNow().getMessenger().send(intent);
        }
    }

    private BroadcastReceiver createDeviceIdReceiver() {
        return new DeviceIdReceiver(this);
    }

}
