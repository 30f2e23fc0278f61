package com.talnemex.tv.fragments;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * System UI of a full screen TV player: the first touch on hidden bars only shows them again,
 * gestures change volume and brightness, and the channel controls are shown on request. Does
 * nothing on the screen until mainScreenView and channelsController are set.
 */
public class TvSystemUiVisibilityController {
    private static final int HIDDEN_UI = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    private final Activity activity;
    View mainScreenView;
    PlayerControls channelsController;

    public TvSystemUiVisibilityController(Activity activity) {
        this.activity = activity;
    }

    boolean handleTouch(MotionEvent event) {
        if (mainScreenView != null && (mainScreenView.getSystemUiVisibility() & HIDDEN_UI) != 0) {
            showSystemUi();
            return true;
        }
        return false;
    }

    /**
     * The host is active while its player plays.
     */
    boolean isHostActive() {
        return channelsController != null && channelsController.isPlaying();
    }

    void repostTouchEvent(MotionEvent event) {
        if (mainScreenView != null) {
            mainScreenView.dispatchTouchEvent(event);
        }
    }

    void showSystemUi() {
        if (mainScreenView != null) {
            mainScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Hides the system bars so the player has the whole screen.
     */
    void unlockUi() {
        if (mainScreenView != null) {
            mainScreenView.setSystemUiVisibility(HIDDEN_UI);
        }
    }

    void callChannels() {
        if (channelsController != null) {
            channelsController.setBufferProgress(View.VISIBLE);
        }
    }

    /**
     * delta is a share of the full range: 0.1 with 15 steps raises the music volume by 2.
     */
    boolean setVolume(float delta, boolean showUi) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + Math.round(delta * max);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, level)),
                showUi ? AudioManager.FLAG_SHOW_UI : 0);
        return true;
    }

    /**
     * Window brightness stays within 0.04 and 1; a window that follows the system starts at 0.5.
     */
    boolean setBrightness(float delta) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float current = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        params.screenBrightness = Math.max(0.04f, Math.min(1f, current + delta));
        activity.getWindow().setAttributes(params);
        return true;
    }
}
