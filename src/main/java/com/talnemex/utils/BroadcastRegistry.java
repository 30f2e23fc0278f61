/*
 * Contract shared by the broadcast registries: send an Intent, register a receiver with or without
 * a priority, and unregister one receiver or a list of them.
 */
package com.talnemex.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

public interface BroadcastRegistry {

    public void send(Intent intent);

    public void registerWithPriority(BroadcastReceiver receiver, IntentFilter filter, int priority);

    public void register(BroadcastReceiver receiver, IntentFilter filter);

    public void unregister(BroadcastReceiver receiver);

    public void unregisterAll(List<BroadcastReceiver> receiver);

}
