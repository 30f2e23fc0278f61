package com.talnemex.tv5.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * Activity that hosts a player page. Fullscreen turns the screen to landscape and hides the
 * window's status bar; the player gets the key presses first.
 */
public abstract class FragmentHost extends BaseActivity {
    private static final String KEY_FULLSCREEN = "FragmentHost.fullscreen";

    private PlayerHostCallbacks playerCallbacks;
    private boolean fullscreen;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        enableUpAsBack();
        fullscreen = state != null && state.getBoolean(KEY_FULLSCREEN);
        applyFullscreen();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FULLSCREEN, fullscreen);
    }

    /**
     * Orientation outside fullscreen; the default leaves it to the device.
     */
    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public void setPlayerCallbacks(PlayerHostCallbacks playerCallbacks) {
        this.playerCallbacks = playerCallbacks;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerCallbacks != null && playerCallbacks.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void toggleFullscreen() {
        fullscreen = !fullscreen;
        applyFullscreen();
    }

    /**
     * Leaves fullscreen when in it; otherwise puts back the orientation outside fullscreen.
     */
    public void toggleOrientation() {
        fullscreen = false;
        applyFullscreen();
    }

    /**
     * True when the activity keeps one orientation, so the player offers its own rotate and
     * fullscreen items.
     */
    public boolean isRotationLocked() {
        final int orientation = getRequestedOrientation();
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR
                && orientation != ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
    }

    /**
     * This host offers no lock of the player controls.
     */
    public boolean isControlsLocked() {
        return false;
    }

    public boolean isShowing() {
        return isShown();
    }

    public void setControlsVisible(boolean visible) {
        if (visible) {
            onShowControls();
        } else {
            onHideControls();
        }
    }

    private void applyFullscreen() {
        setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : getScreenOrientation());
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
