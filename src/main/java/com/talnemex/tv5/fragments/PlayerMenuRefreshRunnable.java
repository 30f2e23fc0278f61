/*
 * Runnable that asks the player's host activity to rebuild its options menu, and skips this when
 * the host is absent, finishing or has its action bar disabled.
 */
package com.talnemex.tv5.fragments;

class PlayerMenuRefreshRunnable implements Runnable {
    final FragmentPlayer owner;
    PlayerMenuRefreshRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        if (owner.fragmentHost != null && !owner.fragmentHost.isFinishing() && !owner.fragmentHost.isActionBarDisabled()) {
            owner.fragmentHost.supportInvalidateOptionsMenu();
        }
    }
}
