/*
 * Handles the "did" console command by passing the app's getCasDeviceId value to the owning
 * DebugCommandReceiver's log, which broadcasts it unless it is empty.
 */
package com.talnemex.tv5.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.TvApplication;

class DeviceIdReceiver extends BroadcastReceiver {
    final DebugCommandReceiver owner;

    DeviceIdReceiver(DebugCommandReceiver receiver) {
        super();
        this.owner = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.log(TvApplication.showHudNow().getCasDeviceId());
    }
}
