/*
 * Starts the owner, then sets pendingStart so the next buffering, info or video-size event queues
 * a pause; if start throws, the flag stays unset.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

class StartWorker implements Runnable {
    final DelegatingPlayer player;

    StartWorker(DelegatingPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        AppLog.debug(this, "m_startPauseWorker.run() ");
        try {
            player.start();
            player.pendingStart = true;
        } catch (Throwable error) {
            AppLog.debug(this, error);
        }
    }
}
