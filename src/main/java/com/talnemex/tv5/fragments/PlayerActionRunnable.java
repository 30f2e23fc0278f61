/*
 * Runnable that calls launchHudActivity on the owning player fragment.
 */
package com.talnemex.tv5.fragments;

class PlayerActionRunnable implements Runnable {
    final FragmentPlayer owner;
    PlayerActionRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        owner.launchHudActivity();
    }
}
