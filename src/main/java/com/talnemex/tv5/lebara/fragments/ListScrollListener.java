/*
 * Keeps the home header container and background aligned with the list by re-running
 * loadUserIfNeeded on every scroll step and again when a fling starts settling.
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v7.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {

    final HomeFragment fragment;

    ListScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.loadUserIfNeeded();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.loadUserIfNeeded();
    }
}
