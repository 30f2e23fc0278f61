/*
 * Starts the overlay's fade-out animation when ProgressOverlay runs this Runnable after its posted
 * delay.
 */
package com.talnemex.utils;

class HideAnimationRunnable implements Runnable {
    final ProgressOverlay overlay;

    HideAnimationRunnable(final ProgressOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.view.startAnimation(overlay.hideAnimation);
    }
}
