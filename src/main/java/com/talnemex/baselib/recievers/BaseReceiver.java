/*
 * Base broadcast receiver whose forwardIntent hands an intent to the application-wide messenger
 * obtained from BaseApplication.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.talnemex.baselib.app.BaseApplication;

abstract public class BaseReceiver extends BroadcastReceiver {
    public void forwardIntent(Intent intent) {
        BaseApplication.getInstance().getMessenger()
                .send(intent);
    }
}
