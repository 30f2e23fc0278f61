/*
 * Re-runs loadUserIfNeeded on every global layout of the home container, re-positioning the header
 * container and the background.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HomeFragment fragment;

    GlobalLayoutListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.loadUserIfNeeded();
    }
}
