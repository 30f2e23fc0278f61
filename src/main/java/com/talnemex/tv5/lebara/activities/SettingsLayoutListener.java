/*
 * Fixes the layout params of the settings background view to its measured pixel size after the
 * first layout.
 */
package com.talnemex.tv5.lebara.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class SettingsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SettingsActivity activity;

    SettingsLayoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, so this runs once; later layouts keep the pinned size.
        activity.backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final ViewGroup.LayoutParams layoutParams = activity.backgroundImage.getLayoutParams();
        layoutParams.width = activity.backgroundImage.getWidth();
        layoutParams.height = activity.backgroundImage.getHeight();
        activity.backgroundImage.setLayoutParams(layoutParams);
    }
}
