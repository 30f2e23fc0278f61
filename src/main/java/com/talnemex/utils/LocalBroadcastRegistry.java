/*
 * Implements BroadcastRegistry on top of the support library's LocalBroadcastManager, so Intents
 * stay inside this process; one instance is created under a static lock from the application
 * context.
 */
package com.talnemex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

public class LocalBroadcastRegistry implements BroadcastRegistry {

    private static BroadcastRegistry instance;
    private static final Object lock = new Object();

    private LocalBroadcastManager manager;

    public static BroadcastRegistry getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalBroadcastRegistry(context.getApplicationContext());
            }
            return instance;
        }
    }

    private LocalBroadcastRegistry(Context applicationContext) {
        manager = LocalBroadcastManager.getInstance(applicationContext);
    }

    @Override
    public void send(Intent intent) {
        // Delivery, ordering and threading follow LocalBroadcastManager.sendBroadcast, not the
        // priority buckets used by GlobalBroadcastRegistry.
        manager.sendBroadcast(intent);
    }

    @Override
    public void registerWithPriority(BroadcastReceiver receiver, IntentFilter filter, int priority) {
        // The priority argument is not used; the filter is registered with whatever priority it
        // already carries.
        register(receiver, filter);
    }

    @Override
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    @Override
    public void unregisterAll(List<BroadcastReceiver> receiver) {
        for (BroadcastReceiver rec : receiver) {
            unregister(rec);
        }
    }

}
