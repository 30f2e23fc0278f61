/*
 * Fires when an ad was not ready in time. It stops any transcoding, hands the fallback video href
 * to the listener, reports error 301 on the VAST inline still in play, and clears the request
 * state.
 */
package com.talnemex.tv.fragments.advertisement;

import com.talnemex.tv.market.items.AdVastInLine;

class AdTimeoutRunnable implements Runnable {
    final AdvertisementFragment fragment;

    AdTimeoutRunnable(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.getActivity() != null  && fragment.listener2 != null) {
            fragment.stopTranscoder();
            fragment.listener2.onAdSelected(fragment.videoHref);
            AdVastInLine inLine = fragment.pendingVastLine;
            // The transcoder path keeps its inline in pendingVastLine. Otherwise the last
            // wrapper's inline is reported.
            if (inLine == null && fragment.vastWrapper != null)
                inLine = fragment.vastWrapper.inLine;
            if (inLine != null)
                inLine.sendErrorEvent(fragment, fragment.adCategoryId, fragment.channelId, 0, null, 301);
            fragment.currentAd = null;
            fragment.vastRequestPending = false;
            fragment.adUpdateWaiting = false;
        }
    }
}
