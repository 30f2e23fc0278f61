package com.talnemex.tv5.activity;

import android.view.KeyEvent;

/**
 * The player a FragmentHost hands its key presses to.
 */
public interface PlayerHostCallbacks {
    /**
     * True when the player used the key.
     */
    boolean onKey(int keyCode, KeyEvent event);
}
