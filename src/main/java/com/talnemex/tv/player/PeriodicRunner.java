/*
 * Calls beat on a watching-stream tracker on one background thread, repeatedly and with a fixed
 * delay of periodMillis before the first call and between calls. start schedules the work. stop
 * cancels it and shuts the thread down, so the runner cannot be started again afterwards.
 */
package com.talnemex.tv.player;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class PeriodicRunner implements Runnable {

  final WatchingStreamTracker target;
  private final long periodMillis;
  private final ScheduledExecutorService executor;
  private ScheduledFuture<?> future;
  private boolean stopped;

  public PeriodicRunner(WatchingStreamTracker target, long periodMillis) {
    this.target = target;
    this.executor = Executors.newScheduledThreadPool(1);
    this.periodMillis = periodMillis;
  }

  public void start() {
    future = executor.scheduleWithFixedDelay(this, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
  }

  @Override
  public void run() {
    // Thread.interrupted also clears the flag, and an interrupted run skips beat.
    if (!Thread.interrupted()) {
      target.beat();
    }
  }

  public void stop() {
    if (!stopped) {
      if (future != null) {
        future.cancel(true);
      }

      executor.shutdownNow();
      stopped = true;
    }
  }

}
