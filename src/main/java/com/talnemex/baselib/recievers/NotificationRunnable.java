/*
 * Runnable posted as retryTask that re-runs the owner's processMessage after the delay.
 */
package com.talnemex.baselib.recievers;

class NotificationRunnable implements Runnable {
    final AbstractNotificationReceiver owner;

    NotificationRunnable(AbstractNotificationReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processMessage();
    }
}
