/*
 * Runs on the tracker's executor to report the end of watching and then stop the tracker's
 * heartbeat.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

class EndWatchingTask implements Runnable {
    final WatchingStreamTracker tracker;

    EndWatchingTask(WatchingStreamTracker v) {
        tracker = v;
    }

    @Override
    public void run() {

        AppLog.debug(this, "onEndWatchingStream");

        tracker.onStreamEnd();
        tracker.stopHeartbeat();

    }

}
