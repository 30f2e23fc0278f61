/*
 * Runs on the tracker's executor when watching begins. It stamps the start time and calls the
 * start hook. It then replaces any running heartbeat with a new PeriodicRunner at the tracker's
 * interval.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

class StartWatchingTask implements Runnable {
    final WatchingStreamTracker tracker;

    StartWatchingTask(WatchingStreamTracker v) {
        this.tracker = v;
    }

    @Override
    public void run() {
        AppLog.debug(this, "onStartWatchingStream");

        tracker.startTime = System.currentTimeMillis();
        tracker.onStreamStart();
        // A heartbeat left from an earlier start is stopped before the new one replaces it.
        tracker.stopHeartbeat();
        tracker.heartbeat = new PeriodicRunner(tracker, tracker.heartbeatInterval);
        tracker.heartbeat.start();
    }

}
