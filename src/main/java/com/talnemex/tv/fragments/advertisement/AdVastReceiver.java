/*
 * Passes VAST responses to the fragment. It aborts the ordered broadcast only when handleAdVast
 * consumed the response, so a stale or unexpected one goes on to lower-priority receivers.
 */
package com.talnemex.tv.fragments.advertisement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.utils.AppLog;

class AdVastReceiver extends BroadcastReceiver {
    final AdvertisementFragment fragment;

    AdVastReceiver(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug(AdvertisementFragment.TAG, "Ad Vast page handled");

        if (fragment.getActivity() != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (fragment.handleAdVast(bundle)) {
                abortBroadcast();
            }
        }
    }
}
