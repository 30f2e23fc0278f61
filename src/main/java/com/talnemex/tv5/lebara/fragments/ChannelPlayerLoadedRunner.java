/*
 * Runs after the channel details arrive. It rechecks access, resets the player (which also redraws
 * related events and reminder controls), then ensures a player exists.
 */
package com.talnemex.tv5.lebara.fragments;

class ChannelPlayerLoadedRunner implements Runnable {
    final ChannelPlayerFragment fragment;

    ChannelPlayerLoadedRunner(ChannelPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkAccess();
        fragment.resetPlayer();
        fragment.ensurePlayer();
    }
}
