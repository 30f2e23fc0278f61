/*
 * Handler task that the fragment posts and cancels to trigger a delayed ad XML request.
 */
package com.talnemex.tv.fragments.advertisement;

class AdRequestRunnable implements Runnable {
    final AdvertisementFragment fragment;

    AdRequestRunnable(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestAdXml();
    }
}
