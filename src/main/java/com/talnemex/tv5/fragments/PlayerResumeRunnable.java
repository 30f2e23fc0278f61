/*
 * Runnable that, when not in fullscreen, applies the fullscreen-play preference: it switches to
 * fullscreen if the preference is set, or else hides the controls and schedules the tutorial.
 * Then, when a duration is known, it restores the progress display.
 */
package com.talnemex.tv5.fragments;

import com.talnemex.tv.resources.StringRes2;
import com.talnemex.utils.Preferences;

class PlayerResumeRunnable implements Runnable {
    final FragmentPlayer owner;
    PlayerResumeRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        if (!owner.isFullscreen()) {
            final String preference = owner.getResources().getString(StringRes2.preferences_fullscreen_play);
            final boolean full = Preferences.getBoolean(preference, false);
            if (full) {
                owner.toggleFullscreen();
            } else {
                owner.setControlsVisible(false);
                // The tutorial is shown 300 ms later through PlayerReattachRunnable.
                owner.handler.postDelayed(new PlayerReattachRunnable(this), 300);
            }
        }
        // A duration hint of 0 or less skips the progress restore entirely.
        if (owner.durationHint > 0) {
            // Example: a trackIndex of -1 gives a seek of 0, and a trackIndex of 4 gives 4.
            int seek = FragmentPlayer.playbackState.trackIndex >= 0
                    ? FragmentPlayer.playbackState.trackIndex
                    : 0;
            owner.setProgressToControl(owner.durationHint, seek, owner.isPaused());
        }
    }
}
