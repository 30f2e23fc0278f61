/*
 * Runnable posted by PlayerResumeRunnable that shows the player's fullscreen tutorial, reaching
 * the player through that runnable's owner.
 */
package com.talnemex.tv5.fragments;

class PlayerReattachRunnable implements Runnable {
    final PlayerResumeRunnable owner;
    PlayerReattachRunnable(PlayerResumeRunnable playerResumeRunnable) {
        owner = playerResumeRunnable;
    }

    @Override
    public void run() {
        owner.owner.showFullscreenTutorial();
    }
}
