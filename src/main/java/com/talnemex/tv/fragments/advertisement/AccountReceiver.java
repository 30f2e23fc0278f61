/*
 * Keeps the ads path in step with account broadcasts and reschedules the ad XML load. If the path
 * changed, the XML already held gets crTime 0, so it reloads at once.
 */
package com.talnemex.tv.fragments.advertisement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.utils.AppLog;

class AccountReceiver extends BroadcastReceiver {
    final AdvertisementFragment fragment;

    AccountReceiver(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug(AdvertisementFragment.TAG, new StringBuilder().append("Account in advertisement page handler. Intent - ").append(intent).toString());
        
        // Skips the update once the fragment has no activity. updateAdsPath reads resources, and
        // the handler may not be set up.
        if (fragment.getActivity() != null) {
            Bundle accountBundle = intent.getBundleExtra("bundle");
            fragment.updateAdsPath(accountBundle);
            // scheduleAdXmlLoad requests at once when no XML is held or its crTime is due.
            // Otherwise it only reposts the timer.
            fragment.scheduleAdXmlLoad(fragment.adsPath);   // Reload only if it is necessary
        }
    }
}
