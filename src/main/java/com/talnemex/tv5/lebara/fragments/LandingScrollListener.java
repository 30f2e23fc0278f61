/*
 * Pauses the highlights carousel's auto-scroll whenever the carousel itself is being dragged or is
 * settling, and restarts it once scrolling goes idle, but only while LandingFragment2 reports the
 * highlights as visible. It reads the fragment's adapter field on every event, so it keeps working
 * after the adapter is replaced.
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v7.widget.RecyclerView;

class LandingScrollListener extends RecyclerView.OnScrollListener {
    final LandingFragment2 fragment;

    LandingScrollListener(LandingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.highlightsAdapter != null) {
            // Any non-idle state, or an idle state while the highlights are scrolled away, stops
            // auto-scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.highlightsVisible) {
                fragment.highlightsAdapter.startAutoScroll();
            } else {
                fragment.highlightsAdapter.stopAutoScroll();
            }
        }
    }
}
