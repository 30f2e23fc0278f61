/*
 * Runnable that releases the owner's player and then shows the preview in its place.
 */
package com.talnemex.tv5.fragments;

class PlayerResetRunnable implements Runnable {
    final FragmentPlayer owner;
    PlayerResetRunnable(FragmentPlayer fragmentPlayer) {
        owner = fragmentPlayer;
    }

    @Override
    public void run() {
        owner.releasePlayer();
        owner.showPreview();
    }
}
