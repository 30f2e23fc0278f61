/*
 * Broadcast receiver base that keeps a list of TCallback callbacks for subclasses to notify.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CallbackReceiver<TCallback> extends BroadcastReceiver {

    /**
     * Synchronized list whose mutators here also hold its lock; subclasses iterating it should do
     * the same. Duplicates are allowed, and remove drops one occurrence.
     */
    protected final List<TCallback> callbacks = Collections.synchronizedList(new ArrayList<TCallback>());

    public void clearCallbacks() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public void addCallback(TCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

}
