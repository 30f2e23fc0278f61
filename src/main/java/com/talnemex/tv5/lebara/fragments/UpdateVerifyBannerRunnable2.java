/*
 * Deferred task that re-evaluates LandingFragment's verify-email banner after the user has been
 * loaded.
 */
package com.talnemex.tv5.lebara.fragments;

class UpdateVerifyBannerRunnable2 implements Runnable {
    final LandingFragment fragment;

    UpdateVerifyBannerRunnable2(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateVerifyBanner();
    }
}
