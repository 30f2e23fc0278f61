/*
 * Sends a repeating HTTP ping for the current stream while the player is paused. It remembers the
 * data source path and reuses StateTracker's mapping from events to states. Its transitionTo only
 * starts or stops pings: a pause schedules a PingTask, and any other transition cancels it.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.tv.player.Player;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.http.task.FormHttpTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StreamPingService extends StateTracker {
	private String url;
	private ScheduledExecutorService executor;
	private ScheduledFuture<?> pingFuture;
	
	public StreamPingService() {
		// No listener is needed, because transitionTo is overridden without calling super, so the
		// base never reaches it.
		super(null);
	}
	
	@Override
	public void onAttach(Player player) {
		super.onAttach(player);
		AppLog.debug(StreamPingService.this, "stream ping service initialized");
	}
	
	@Override
	public void onSetDataSource(String path, int seekTo) {
		url = path;
		super.onSetDataSource(path, seekTo);
	}
	
	@Override
	protected void transitionTo(int state) {
		if (state == STATE_PAUSED) {
			schedulePing();
		} else {
			cancelPing();
		}
	}
	
	private void cancelPing() {
		// The executor is shut down together with the pending ping, so each pause gets a new
		// single-thread executor.
		if (pingFuture != null) {
			pingFuture.cancel(true);
			pingFuture = null;
			executor.shutdown();
			executor = null;
		}
	}
	
	private void schedulePing() {
		// A repeated pause while a ping is pending adds nothing, and a url rejected by
		// PlayerSettings.isHttpUrl schedules nothing.
		if (pingFuture == null && PlayerSettings.isHttpUrl(url)) {
			if (executor == null) {
				// One thread, created on a pause and shut down when the ping is cancelled.
				executor = Executors.newScheduledThreadPool(1);
			}
			
			// The first ping runs 10 s after the pause, and each later one 10 s after the previous
			// ping finishes.
			pingFuture = executor.scheduleWithFixedDelay(
					new PingTask(StreamPingService.this, this.url),
					10 * 1000, 10 * 1000, TimeUnit.MILLISECONDS);
		}
	}
	
    static void sendPing(String url) {
    	// run is invoked directly, on the calling thread, which here is the ping executor's
    	// thread.
    	new FormHttpTask(url).run();
	}
}
