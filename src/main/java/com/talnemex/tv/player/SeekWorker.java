/*
 * Performs the seek stored by seekToAsync on the executor thread, schedules ResumeWorker 200 ms
 * later, then clears seekPosition to -1; if seekTo throws, the field stays set and nothing
 * resumes.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

import java.util.concurrent.TimeUnit;

class SeekWorker implements Runnable {
    final DelegatingPlayer player;

    SeekWorker(DelegatingPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        AppLog.debug(this, "m_seekWorker.run() called, m_seekTo = ", player.seekPosition);
        try {
            if (player.seekPosition != -1) {
                player.seekTo(player.seekPosition);
                player.executor.schedule(player.resumeTask, 200, TimeUnit.MILLISECONDS);
                player.seekPosition = -1;
            }
        }
        catch (Throwable error) {
            AppLog.debug(this, error);
        }
    }
}
