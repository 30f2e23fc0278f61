/*
 * Runs on the owner's executor after pauseAsync and pauses only when the delegate is playing and
 * playerState reports buffering; any failure is logged, not rethrown.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

class PauseWorker implements Runnable {
    final DelegatingPlayer player;

    PauseWorker(DelegatingPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        AppLog.debug(this, "m_pauseWorker.run() ", player.isPlaying(), ",", player.playerState.isBuffering());
        try {
            if(player.isPlaying() && player.playerState.isBuffering())
                player.pause();
        } catch (Throwable error) {
            AppLog.debug(this, error);
        }
    }
}
