/*
 * When run, and only while the controller's main screen view and channels controller are both set,
 * calls showSystemUi if the channels controller reports playing, otherwise
 * setBufferProgress(View.INVISIBLE).
 */
package com.talnemex.tv.fragments;

import android.view.View;

class ControlsHideRunnable implements Runnable {
    final TvSystemUiVisibilityController controller;
    ControlsHideRunnable(TvSystemUiVisibilityController controller) {
        this.controller = controller;
    }
    @Override
    public void run() {
        if (controller.mainScreenView != null && controller.channelsController != null) {
            if (controller.channelsController.isPlaying()) {
                controller.showSystemUi();
            } else {
                controller.channelsController.setBufferProgress(View.INVISIBLE);
            }
        }
    }
}
