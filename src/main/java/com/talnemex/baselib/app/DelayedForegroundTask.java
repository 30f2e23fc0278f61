/*
 * Posted by ForegroundSwitchCallback once the last activity pauses; it marks the app as
 * backgrounded, then calls the onBackgrounded hook.
 */
package com.talnemex.baselib.app;

class DelayedForegroundTask implements Runnable {
    final ForegroundSwitchCallback owner;

    DelayedForegroundTask(ForegroundSwitchCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.enterBackground();
        owner.onBackgrounded();
    }
}
