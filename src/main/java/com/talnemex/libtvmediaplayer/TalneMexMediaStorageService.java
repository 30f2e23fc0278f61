package com.talnemex.libtvmediaplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service of the media player's storage; its clients reach it through StorageBinder.
 */
public class TalneMexMediaStorageService extends Service {
    private final IBinder binder = new StorageBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
