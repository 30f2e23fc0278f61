/*
 * Receives broadcasts and stores the "bundle" extra of each one in the AdvertisementManager given
 * at construction, where getBundle can read it.
 */
package com.talnemex.advertisement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class AdReceiver extends BroadcastReceiver{

    /**
     * Shared with the manager; onReceive writes to its package-private bundle field.
     */
    final AdvertisementManager manager;
    AdReceiver(AdvertisementManager manager) {
        super();
        this.manager=manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getBundleExtra("bundle");
        // Only a non-null extra replaces the stored bundle, so a broadcast without "bundle" leaves
        // the previous value in place.
        if(bundle!=null)manager.bundle=bundle;

    }

}
