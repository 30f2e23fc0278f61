/*
 * Runnable that calls preparePlayer on the owning player fragment.
 */
package com.talnemex.tv5.fragments;

class PlayerSyncRunnable implements Runnable {
    final FragmentPlayer owner;
    PlayerSyncRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        owner.preparePlayer();
    }
}
