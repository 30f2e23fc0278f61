/*
 * Gesture overlay that gives TvSystemUiVisibilityController the first look at each touch and gates
 * gestures on whether its host is active. Volume, brightness and high-scale actions apply only
 * while the host is inactive, and a forward swipe unlocks the UI only while it is active.
 */
package com.talnemex.tv.fragments;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.talnemex.utils.GestureOverlay;

class UiTouchHelper extends GestureOverlay {

    final TvSystemUiVisibilityController controller;

    UiTouchHelper(TvSystemUiVisibilityController controller, Activity owner) {
        super(owner);
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Short-circuit: the overlay's own gesture handling runs only when the controller declines
        // the event.
        return controller.handleTouch(event) || super.onTouch(v, event);
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        // An edge flag of -1 is the marker AutoHideFragment.onTouch checks for on a down event
        // before running the hide at once.
        if (!controller.isHostActive()) {
            //simulating edge touch
            event.setEdgeFlags(-1);
        }
        controller.repostTouchEvent(event);
    }

    @Override
    protected void onHighScale() {
        if (!controller.isHostActive()) {
            controller.showSystemUi();
            controller.callChannels();
        }
    }

    @Override
    protected boolean canAdjustVolume(float delta) {
        return !controller.isHostActive() && controller.setVolume(delta, true);
    }

    @Override
    protected boolean canAdjustBrightness(float delta) {
        return !controller.isHostActive() && controller.setBrightness(delta);
    }

    @Override
    protected void onSwipeForward() {
        if (controller.isHostActive()) {
            controller.unlockUi();
        }
    }
}
