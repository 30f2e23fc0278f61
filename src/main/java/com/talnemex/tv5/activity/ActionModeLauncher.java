package com.talnemex.tv5.activity;

import android.support.v7.view.ActionMode;

/**
 * Host that starts and ends the action mode of its pages and tells them how its action bar lies
 * over them.
 */
public interface ActionModeLauncher {
    ActionMode start(ActionMode.Callback callback);

    /**
     * Ends the action mode started by start.
     */
    void finish();

    /**
     * 0 when pages fill the window under the action bar.
     */
    int getLayoutMode();

    boolean isActionBarOverlay();
}
