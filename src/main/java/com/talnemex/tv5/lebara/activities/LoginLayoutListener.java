/*
 * Copies the measured size of the login player container into containerWidth and containerHeight
 * on LoginActivity after the first layout. It then fixes the container's layout params to those
 * pixel values.
 */
package com.talnemex.tv5.lebara.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;

    LoginLayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that it runs only once, for the first layout.
        activity.playerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.containerWidth = activity.playerContainer.getWidth();
        activity.containerHeight = activity.playerContainer.getHeight();

        final ViewGroup.LayoutParams layoutParams = activity.playerContainer.getLayoutParams();
        // Explicit pixel sizes replace whatever sizing the layout params held, so later layouts
        // keep the measured size.
        layoutParams.width = activity.containerWidth;
        layoutParams.height = activity.containerHeight;
        activity.playerContainer.setLayoutParams(layoutParams);
    }
}
