/*
 * Sets the relative seek text to GONE; applySeekOffset posts it 700 ms after the pending offset
 * returns to zero.
 */
package com.talnemex.tv.fragments;

import android.view.View;

final class HideRelativeTimeRunnable implements Runnable {
    final VodControlsFragment fragment;
    HideRelativeTimeRunnable(VodControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.relativeTimeText.setVisibility(View.GONE);
    }
}
