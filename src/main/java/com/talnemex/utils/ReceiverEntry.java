/*
 * Pairs a registered receiver with the filter it was registered with, so unregistering can find
 * its actions and priority.
 */
package com.talnemex.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

final class ReceiverEntry {

    final IntentFilter filter;
    BroadcastReceiver receiver;

    public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

}
