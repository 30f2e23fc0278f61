package com.talnemex.tv.player;

/**
 * Runs 200 ms after the seek to let the adapter finish it, then lets the seek's own thread end.
 */
class PollTask implements Runnable {
    final PositionPoller owner;

    PollTask(PositionPoller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.startWithoutSeek();
        owner.service.shutdown();
    }
}
