/*
 * Forwards every click on its view to PlayerBandwidthInfoFragment.toggleChartsVisibility on the
 * fragment given at construction.
 */
package com.talnemex.tv.fragments;

import android.view.View;

class BandwidthInfoClickListener implements View.OnClickListener {
    final PlayerBandwidthInfoFragment fragment;

    BandwidthInfoClickListener(PlayerBandwidthInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleChartsVisibility();
    }
}
