/*
 * Coalesces bursts of submitted tasks on a Handler bound to the constructing thread's looper, so
 * only the latest task runs. A submit while a run is pending just replaces the task; otherwise
 * this object is posted after delayMillis if the last post is older than idleMillis, or else after
 * the time elapsed since that post.
 */
package com.talnemex.tv.player;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

public class Throttler implements Runnable {
  private final long delayMillis;
  private final long idleMillis;

  private final Handler handler;

  private long lastPostTime;
  private volatile boolean pending;
  private Runnable pendingTask;

  public Throttler(long delay, long idle, TimeUnit unit) {
    this.delayMillis = TimeUnit.MILLISECONDS.convert(delay, unit);
    this.idleMillis = TimeUnit.MILLISECONDS.convert(idle, unit);
    this.handler = new Handler();
  }

  public synchronized void reset() {
    handler.removeCallbacks(this);
    pending = false;
    pendingTask = null;
    lastPostTime = 0L;
  }

  public synchronized void submit(Runnable task) {
    // Example: with idle at 1000 ms, nothing pending and a last post 200 ms ago, the task is
    // posted 200 ms out; after reset, lastPostTime is 0, so the default delay applies.
    long elapsed = System.currentTimeMillis() - lastPostTime;
    if (pending) {
      // a task is already scheduled: just replace what it will run
      setPending(task);
    } else if (elapsed > idleMillis)
      postWithDefaultDelay(task);
    else
      postWithDelayMillis(task, elapsed);

  }

  @Override
  public void run() {
    runPending();
  }

  private void postWithDefaultDelay(Runnable task) {
    pending = true;
    pendingTask = task;
    lastPostTime = System.currentTimeMillis();
    handler.removeCallbacks(this);
    handler.postDelayed(this, delayMillis);
  }

  private void postWithDelayMillis(Runnable task, long delayMillis) {
    pending = true;
    pendingTask = task;
    lastPostTime = System.currentTimeMillis();
    handler.removeCallbacks(this);
    handler.postDelayed(this, delayMillis);
  }

  private void setPending(Runnable task) {
    pendingTask = task;
  }

  /**
   * Runs the task under the lock, so submit and reset wait for it; pending clears only after the
   * task returns.
   */
  private synchronized void runPending() {
    if (pendingTask != null) {
      pendingTask.run();
      pendingTask = null;
      pending = false;
    }
  }
}
