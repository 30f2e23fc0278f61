/*
 * Drives hold-to-seek for one button with a fixed ms step, from touch or from D-pad center and
 * Enter. A press starts the repeating seek runnable and freezes progress updates and the hide
 * countdown. A release stops the repeat and restarts a 500 ms timer for SeekCommitRunnable, so the
 * accumulated offset is applied once, 500 ms after the last release.
 */
package com.talnemex.tv.fragments;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

class SeekButtonListener implements View.OnKeyListener, View.OnTouchListener {
    final VodControlsFragment fragment;
    private int step;

    public SeekButtonListener(VodControlsFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean res = true;
        // Only down, up and cancel are consumed; other actions pass through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPress(v);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onRelease(v);
        } else {
            res = false;
        }
        return res;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Key auto-repeat is consumed without a second press, since the seek runnable
                // already repeats while the key is held.
                if (event.getRepeatCount() == 0) {
                    onPress(v);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                onRelease(v);
                return true;
            }
        }
        return false;
    }

    private void onPress(View v) {
        // Keeps the relative-time text visible and sets the step before the runnable's immediate
        // first run. It also stops the progress loop, because updateProgress would otherwise
        // overwrite the previewed position with the live one.
        fragment.handler2.removeCallbacks(fragment.hideRelativeRunnable);
        fragment.seekRepeater.setStep(step);
        fragment.handler2.post(fragment.seekRepeater);
        fragment.handler2.removeCallbacks(fragment.progressUpdater);
        fragment.cancelHide();
        v.setPressed(true);
    }

    private void onRelease(View v) {
        fragment.handler2.removeCallbacks(fragment.seekRepeater);
        fragment.handler2.removeCallbacks(fragment.seekCommitRunnable);
        fragment.handler2.postDelayed(fragment.seekCommitRunnable, 500);
        v.setPressed(false);
    }
}
