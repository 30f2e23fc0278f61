/*
 * Delivers Intents to receivers registered per action, kept in IntRangeBuckets keyed by filter
 * priority. register records each receiver's filter in receiverFilters and adds the receiver to
 * the buckets of every action in that filter; unregister uses the stored filter to take it out
 * again. send calls the receivers from valuesFrom(0) synchronously under the instance lock, then
 * hands valuesUpTo(0) to an OrderedBroadcastTask on a three-thread pool. A receiver stops further
 * delivery by emptying the Intent's action, which is what clearAction does.
 */
package com.talnemex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GlobalBroadcastRegistry implements BroadcastRegistry {

    private static final Object lock = new Object();
    private static BroadcastRegistry instance;

    private final Context context;
    private final ExecutorService executor;

    private final HashMap<String, IntRangeBuckets< BroadcastReceiver>> receiversByAction;
    private final HashMap<BroadcastReceiver, ReceiverEntry> receiverFilters;

    /**
     * Creates the single instance on first call under the static lock and keeps only the
     * application context, so the Context passed in is not retained.
     */
    public static BroadcastRegistry getInstance(Context context){
        synchronized (lock) {
            if (instance == null) {
                instance = new GlobalBroadcastRegistry(context.getApplicationContext());
            }
            return instance;
        }
    }

    private GlobalBroadcastRegistry(Context appContext) {
        receiversByAction = new HashMap<String, IntRangeBuckets< BroadcastReceiver >>(64);
        receiverFilters = new HashMap<BroadcastReceiver, ReceiverEntry>(64);

        context = appContext.getApplicationContext();
        executor = Executors.newFixedThreadPool(3);
    }

    @Override
    public synchronized void send(Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        IntRangeBuckets<BroadcastReceiver> receivers = receiversByAction.get(action);
        if ((receivers == null) || (receivers.size() <= 0)){
            return;
        }

        List<BroadcastReceiver> normalPriorityList = receivers.valuesFrom(0);
        // Walks the list from its last element to its first; the first receiver that leaves the
        // action empty ends delivery, and the background part below is then never scheduled.
        for (int i = normalPriorityList.size() - 1; i >= 0; i--) {
            // An exception from onReceive is not caught here, so it leaves send and skips the
            // remaining receivers and the scheduling below.
            normalPriorityList.get(i).onReceive(context, intent);
            if (hasNoAction(intent)) {
                return;
            }
        }

        List<BroadcastReceiver> inTransportList = receivers.valuesUpTo(0);
        if (!inTransportList.isEmpty()) {
            // These receivers get copies of the Intent on an executor thread, not on the caller's
            // thread.
            schedule(new OrderedBroadcastTask(intent, context, inTransportList));
        }
    }

    @Override
    public synchronized void registerWithPriority(BroadcastReceiver receiver, IntentFilter filter, int priority) {
        // Writes the priority into the caller's filter, so that filter object keeps it after this
        // call.
        filter.setPriority(priority);
        register(receiver, filter);
    }

    @Override
    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Registering the same receiver again first removes its old entry, so each receiver is
        // listed under one filter only.
        if (receiverFilters.containsKey(receiver))
            unregister(receiver);
        ReceiverEntry receiverEntry = new ReceiverEntry(filter, receiver);
        receiverFilters.put(receiver, receiverEntry);

        final int actionCount = filter.countActions();
        for (int i = 0; i < actionCount; i++) {
            String action = filter.getAction(i);
            IntRangeBuckets<BroadcastReceiver> receivers = receiversByAction.get(action);
            if (receivers == null) {
                // Each action gets its own set of priority buckets bounded by -20 and 20.
                receivers = new IntRangeBuckets<BroadcastReceiver>(-20, 20);
                receiversByAction.put(action, receivers);
            }
            receivers.add(filter.getPriority(), receiver);
        }

    }

    @Override
    public synchronized void unregister(BroadcastReceiver receiver) {
        ReceiverEntry receiverEntry = receiverFilters.remove(receiver);
        if (receiverEntry != null) {
            IntentFilter filter = receiverEntry.filter;
            // Removes using the actions and priority of the filter stored at registration,
            // matching where register placed the receiver.
            for (int i = filter.countActions() - 1, priority = filter.getPriority(); i >= 0; --i) {
                IntRangeBuckets<BroadcastReceiver> receivers = receiversByAction.get(filter.getAction(i));
                if (receivers != null)
                    receivers.remove(priority, receiver);
            }
        }
    }

    @Override
    public void unregisterAll(List<BroadcastReceiver> receivers) {
        for (BroadcastReceiver rec : receivers) {
            unregister(rec);
        }
    }

    /**
     * The receiver argument is not used; the empty action is what send and OrderedBroadcastTask
     * test through hasNoAction.
     */
    public static void clearAction(BroadcastReceiver receiver, Intent intent) {
        intent.setAction("");
    }

    static boolean hasNoAction(Intent intent) {
        return TextUtils.isEmpty(intent.getAction());
    }

    private void schedule(final OrderedBroadcastTask task) {
        executor.submit(task);
    }

}
