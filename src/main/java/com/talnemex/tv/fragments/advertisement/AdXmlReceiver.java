/*
 * Handles the ad XML response. It always aborts the ordered broadcast and clears both pending
 * flags, then stores the new bundle through handleAdXml. On success it resets the retry delay and
 * reschedules the next load. On failure it retries with a doubling delay. If getLoadingFragment
 * was waiting for fresh ads, the listener gets reselectAd on success or the stored fallback video
 * href on failure.
 */
package com.talnemex.tv.fragments.advertisement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.advertisement.BoolResources;
import com.talnemex.advertisement.LibAdverticement;
import com.talnemex.utils.AppLog;
import com.talnemex.widgets.HUDDebug;

class AdXmlReceiver extends BroadcastReceiver {
    final AdvertisementFragment fragment;

    AdXmlReceiver(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        abortBroadcast();
        if (fragment.getActivity() != null)
        {
            // Read before the flag is reset below, so the listener can still be told at the end.
            boolean waitAd = fragment.adUpdateWaiting;
            LibAdverticement.getManager().setLastUpdate(System.currentTimeMillis());
            fragment.xmlRequestPending = false;
            fragment.adUpdateWaiting = false;
            // Checked before handleAdXml replaces the bundle. It is true whenever no usable XML
            // was held, including after an earlier failure.
            final boolean firstStart = fragment.adXmlBundle == null;
            Bundle adBundle = intent.getBundleExtra("bundle");
            fragment.handleAdXml(adBundle);
            AppLog.debug(AdvertisementFragment.TAG, "Advertisement page handler " + hashCode() + " loaded: " + (fragment.adXmlBundle != null));
            HUDDebug.sendLog(1, "Advertisement xml updated");

            if (firstStart && context.getResources().getBoolean(BoolResources.enable_request_account_on_start)) {
                fragment.sendShowAdIntent("APP_START");
            }

            if (fragment.adXmlBundle != null) {
                fragment.xmlRetryDelay = 1000;
                fragment.scheduleAdXmlLoad(fragment.adsPath);
                if (waitAd && fragment.listener2 != null) {
                    fragment.listener2.onAdSelected("reselectAd");
                }
            }
            else {
                // AdRes error/empty, try again after delay
                fragment.handler.removeCallbacks(fragment.requestAdRunnable);
                fragment.handler.postDelayed(fragment.requestAdRunnable, fragment.xmlRetryDelay);
                // Backoff example: posts wait 1000, 2000, 4000, 8000, 16000, 32000, then 64000 ms.
                // At 64000 it stops doubling, since it is no longer below 60000. A success resets
                // it to 1000.
                if (fragment.xmlRetryDelay < 60*1000) {
                    fragment.xmlRetryDelay *= 2;
                }

                if (waitAd && fragment.listener2 != null) {
                    fragment.listener2.onAdSelected(fragment.videoHref);
                }
            }
        }
    }
}
