/*
 * When the timeline loses focus, this leaves seeking mode without seeking; applySeekOffset then
 * re-renders or schedules hiding the button offset text.
 */
package com.talnemex.tv.fragments;

import android.view.View;

class SeekFocusListener implements View.OnFocusChangeListener {
    final VodControlsFragment fragment;

    SeekFocusListener(VodControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.seeking = false;
            fragment.applySeekOffset();
        }
    }
}
