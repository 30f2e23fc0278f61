/*
 * Runnable that redisplays the owning player's host action bar, but only when that bar is
 * currently hidden and the player is not in fullscreen.
 */
package com.talnemex.tv5.fragments;

import android.support.v7.app.ActionBar;

class ActionBarRefreshRunnable implements Runnable {
    final FragmentPlayer owner;
    ActionBarRefreshRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        ActionBar bar = owner.getHostActionBar();
        if (!bar.isShowing() && !owner.isFullscreen()) {
            // Hide and show again to re-display the action bar
            bar.hide();
            bar.show();
        }
    }
}
