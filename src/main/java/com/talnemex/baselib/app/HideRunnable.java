/*
 * Delayed job of SystemUiVisibilityHandler: it first removes any queued copies of itself, then
 * reports the system UI as shown to the owner's callback.
 */
package com.talnemex.baselib.app;

class HideRunnable implements Runnable {
    final SystemUiVisibilityHandler owner;

    HideRunnable(SystemUiVisibilityHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.handler.removeCallbacks(this);
        final SystemUiCallback callback = owner.callback;
        callback.onSystemUiShown();
    }
}
