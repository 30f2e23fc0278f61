/*
 * Turns player events into watching-session callbacks for subclasses. onPrepared passes the
 * session's Bundle to applyBundle, and a false result suspends all tracking. onStarted begins a
 * session; stop, end, error and completion end it. Start and end tasks run in submission order on
 * one background thread. There the start task launches the heartbeat at heartbeatInterval.
 */
package com.talnemex.tv.player;

import android.os.Bundle;

import com.talnemex.tv.mediaplayer.PlayerListenerAdapter;
import com.talnemex.utils.AppLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WatchingStreamTracker extends PlayerListenerAdapter {

    /**
     * One thread and an unbounded queue keep start and end tasks in submission order. The idle
     * thread exits after 30 seconds, and a new one is made for the next task.
     */
    private final ExecutorService executor = newTrackerExecutor();
    protected final StreamParams session;
    protected long startTime;
    /**
     * In milliseconds; applyBundle never lets it fall below 1000.
     */
    long heartbeatInterval;
    PeriodicRunner heartbeat;
    private boolean watching;
    private boolean suspended;
    private volatile boolean stopping;

    public WatchingStreamTracker(StreamParams session) {
        heartbeatInterval = 1000L;
        this.session = session;
    }

    private static ExecutorService newTrackerExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    ///////////////////////////
    // Player Listener
    ///////////////////////////

    @Override
    public void onPrepared() {
        Bundle params = session.getParams();
        // A missing Bundle is replaced by an empty one, so readInterval falls back to 1000 ms.
        suspended = !applyBundle(params == null ? new Bundle() : params);
    }

    @Override
    public void onStarted() {
        startWatching();
    }

    @Override
    public void onStopped() {
        endWatching();
    }

    @Override
    public void onEnd() {
        endWatching();
    }

    @Override
    public void onError(int what, int extra) {
        endWatching();
    }

    @Override
    public void onCompleted() {
        endWatching();
    }

    ///////////////////////////
    // Watching stream
    ///////////////////////////

    protected boolean applyBundle(Bundle params) {
        heartbeatInterval = Math.max(readInterval(params), 1000L);
        return true;
    }

    protected void onStreamStart() {

    }

    protected void onHeartbeat() {

    }

    protected void onStreamEnd() {

    }

    private void startWatching() {
        // watching blocks a second start until endWatching clears it.
        if (!watching && !suspended) {
            AppLog.debug(this, "doStartWatchingStream");

            watching = true;
            stopHeartbeat();
            executor.submit(new StartWatchingTask(this));
            stopping = false;
        }
    }

    final void beat() {
        if (!suspended) {
            AppLog.debug(this, "do heartbeat");
            onHeartbeat();
        }
    }

    private void endWatching() {
        // stopping blocks repeated end events; for example, onStopped followed by onEnd submits
        // one end task. startWatching clears the flag again.
        if (!stopping && !suspended) {
            AppLog.debug(this, "doEndWatchingStream");

            stopping = true;
            watching = false;
            stopHeartbeat();
            executor.submit(new EndWatchingTask(this));
        }
    }

    final void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
    }

    protected long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    protected long readInterval(Bundle params) {
        long result = 1000L;
        if (params != null) {
            // An int stored under "interval" wins. Otherwise the long is read; a long value makes
            // getInt return its default of -1. When neither is present, 1000 is used. For example,
            // an int of 500 gives 500 here, which applyBundle raises to 1000, and a long of 5000
            // gives 5000.
            int i = params.getInt("interval", -1);
            result = (i == -1) ? params.getLong("interval", 1000L) : i;
        }
        return result;
    }
}
