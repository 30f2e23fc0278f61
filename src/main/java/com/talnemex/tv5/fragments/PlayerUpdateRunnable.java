/*
 * Runnable that calls updateVideoLayout on the owning player fragment.
 */
package com.talnemex.tv5.fragments;

class PlayerUpdateRunnable implements Runnable {
    final FragmentPlayer owner;
    PlayerUpdateRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        owner.updateVideoLayout();
    }
}
