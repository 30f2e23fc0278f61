/*
 * Turns D-pad use on the timeline into seeking: the first left or right key enters seeking mode
 * and holds the hide countdown, and center or Enter then commits the bar's position.
 */
package com.talnemex.tv.fragments;

import android.view.KeyEvent;
import android.view.View;

class SeekKeyListener implements View.OnKeyListener {
    final VodControlsFragment fragment;

    SeekKeyListener(VodControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (!fragment.seeking && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            fragment.seeking = true;
            fragment.cancelHide();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (fragment.seeking) {
                fragment.commitSeek(fragment.timeline);
                return true;
            }
        }
        // Not consumed, so the SeekBar still handles the arrow keys and moves its own progress.
        return false;
    }
}
