/*
 * Broadcast receiver whose static initializer builds the one shared AdvertisementManager from
 * BaseApplication.getInstance(). The manager's receiver is therefore registered when this class is
 * first initialized.
 */
package com.talnemex.advertisement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnemex.baselib.app.BaseApplication;

public class LibAdverticement extends BroadcastReceiver{
    private static final AdvertisementManager manager=new AdvertisementManager(BaseApplication.getInstance());

    public static final AdvertisementManager getManager() {
        return manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
