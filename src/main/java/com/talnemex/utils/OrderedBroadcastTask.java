/*
 * Runnable that delivers one Intent to a list of receivers off the caller's thread, handing each
 * receiver its own copy of the Intent rebuilt from a single Parcel.
 */
package com.talnemex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import java.util.List;

final class OrderedBroadcastTask implements Runnable {

    private final List<BroadcastReceiver> receivers;
    private final Context context;
	private final Intent intent;

    public OrderedBroadcastTask(Intent intent, Context context, List<BroadcastReceiver> receivers) {
		this.intent = intent;
		this.context = context;
        this.receivers = receivers;
    }

    @Override
    public void run() {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.setDataPosition(0);

			// The original is written once; each receiver below reads a fresh Intent from the same
			// bytes, so changes one receiver makes to its copy do not reach the next.
			intent.writeToParcel(parcel, 0);

            for (int i = receivers.size() - 1; i >= 0; --i) {
                final BroadcastReceiver receiver = receivers.get(i);
                parcel.setDataPosition(0);
                final Intent copy = Intent.CREATOR.createFromParcel(parcel);
                copy.setExtrasClassLoader(ParcelUtil.classLoader);
                try {
                    receiver.onReceive(context, copy);
                    // Only an emptied action on the copy stops the chain; an exception is logged
                    // and the next receiver still runs.
                    if (GlobalBroadcastRegistry.hasNoAction(copy))
                        return;
                } catch (Exception exc) {
                    AppLog.logException(this, exc);
                }
            }
        } finally {
            if (parcel != null) {
                // Returns the Parcel to the pool on every exit, including the early return above.
                parcel.recycle();
            }
        }
    }
}
