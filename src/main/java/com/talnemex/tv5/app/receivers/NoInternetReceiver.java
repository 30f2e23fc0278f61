/*
 * When the app reports it is offline, clears the received intent's action and posts a
 * NoInternetTask to a Handler bound to the looper of the thread that created this receiver.
 */
package com.talnemex.tv5.app.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.talnemex.tv5.app.TvApplication;

public class NoInternetReceiver extends BaseStartupReceiver {
    private final Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TvApplication.showHudNow().isOfflineState()) {
            intent.setAction(null);
            handler.post(new NoInternetTask(this));
        }
    }
}
