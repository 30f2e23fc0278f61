/*
 * Delivers a deferred video size change; what and extra carry width and height, and the owner's
 * listener is read when the task runs, not when it is created.
 */
package com.talnemex.tv.player;

class InfoDispatchTask implements Runnable {
    final DelegatingPlayer owner;
    final Player source;
    final int what;
    final int extra;

    InfoDispatchTask(DelegatingPlayer owner, Player source, int what, int extra) {
        this.owner = owner;
        this.source = source;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        owner.videoSizeChangedListener.onVideoSizeChanged2(source, what, extra);
    }
}
