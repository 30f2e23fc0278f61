/*
 * Seeks the adapter to a fixed position on the given executor, then schedules a PollTask 200 ms
 * later on that executor, which starts the adapter without seeking and shuts the executor down.
 */
package com.talnemex.tv.player;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class PositionPoller implements Runnable {
    final ListeningMediaPlayer adapter;
    final int position;
    final ScheduledExecutorService service;

    PositionPoller(ListeningMediaPlayer adapter, int position, ScheduledExecutorService service) {
        this.adapter = adapter;
        this.position = position;
        this.service = service;
    }

    @Override
    public void run() {
        adapter.seekInternal(position);
        service.schedule(new PollTask(this), 200, TimeUnit.MILLISECONDS);
    }
}
