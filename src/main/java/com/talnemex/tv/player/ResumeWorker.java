/*
 * Runs on the owner's executor from resumeAsync, or 200 ms after a SeekWorker seek; it calls start
 * when playerState reports isNotPaused or isPausedAndCompleted, and it logs failures rather than
 * rethrowing them.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

class ResumeWorker implements Runnable {
    final DelegatingPlayer player;

    ResumeWorker(DelegatingPlayer player) {
        this.player = player;
    }

    @Override
    public void run () {
        AppLog.debug(this, "m_resumeWorker.run() streamNotStarted:", player.playerState.isNotPaused(),
                ", isStreamPaused:" + player.playerState.isPausedAndCompleted());
        try {
            if (player.playerState.isNotPaused())
                player.start();
            else if (player.playerState.isPausedAndCompleted())
                player.start();
        } catch (Throwable error) {
            AppLog.debug(this, error);
        }
    }
}
