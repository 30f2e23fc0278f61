/*
 * Gesture overlay that routes touch gestures to FragmentPlayer. Volume and brightness adjustments
 * and the high-scale gesture act only in fullscreen, and releasing a touch hides or shows the
 * controls.
 */
package com.talnemex.tv5.fragments;

import android.app.Activity;
import android.view.MotionEvent;

import com.talnemex.utils.GestureOverlay;

class PlayerGestureListener extends GestureOverlay {
    final FragmentPlayer owner;

    PlayerGestureListener(FragmentPlayer host, Activity activity) {
        super(activity);
        owner = host;
    }

    @Override
    protected boolean canAdjustVolume(float delta) {
        // Short-circuit: outside fullscreen, adjustVolume is not called and the gesture is
        // reported as not handled.
        return owner.isFullscreen() && owner.adjustVolume(delta);
    }

    @Override
    protected boolean canAdjustBrightness(float delta) {
        // Same rule as volume: brightness changes only while fullscreen and only if
        // adjustBrightness accepts the delta.
        return owner.isFullscreen() && owner.adjustBrightness(delta);
    }

    @Override
    protected void onHighScale() {
        if (owner.isFullscreen()) {
            owner.setControlsVisible(true);
        }
    }

    @Override
    protected void onSwipeForward() {

    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        // With controls visible, a touch hides them. With them hidden and a player present, a
        // touch shows them.
        if (owner.controlsVisible) {
            owner.updateControlsVisibility();
        } else if (owner.player != null) {
            owner.setControlsShown(true);
        }
    }
}
