/*
 * Base for code that needs the typed application object. Running it as a Runnable and receiving a
 * broadcast both call onAppReady with BaseApplication.getTypedInstance() cast to T; the intent
 * itself is ignored. The helper methods let subclasses build an IntentFilter with a given priority
 * and action list, and register a receiver with it through a BroadcastRegistry.
 */
package com.talnemex.baselib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talnemex.utils.BroadcastRegistry;

public abstract class BaseAppReceiver<T extends BaseApplication> extends BroadcastReceiver implements Runnable {

    @Override
    public void run() {
        onAppReady((T) BaseApplication.getTypedInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onAppReady((T) BaseApplication.getTypedInstance());
    }

    /**
     * Actions are added in the order given, all at the same priority.
     */
    protected IntentFilter createFilter(int priority, String... actions) {
        final IntentFilter filter = new IntentFilter();
        filter.setPriority(priority);
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    protected void registerReceiver(BroadcastRegistry messenger, BroadcastReceiver receiver, int priority, String... actions) {
        final IntentFilter filter = createFilter(priority, actions);
        filter.setPriority(priority);
        messenger.register(receiver, filter);
    }

    protected abstract void onAppReady(T application);
}
