/*
 * Run on the UI thread, records that thread and its looper's message queue in the owning fragment
 * so it can add idle handlers.
 */
package com.talnemex.baselib.fragment;

import android.os.Looper;

class QueueCaptureRunnable implements Runnable {
    final IdleRequestFragment owner;
    QueueCaptureRunnable(IdleRequestFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        owner.uiThread = Thread.currentThread();
        owner.messageQueue = Looper.myQueue();
    }
}
