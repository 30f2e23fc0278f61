/*
 * Runnable that discards a subscriptions fragment's cached list and loads it again.
 */
package com.talnemex.tv5.lebara.fragments;

class ResetSubscriptionsRunnable implements Runnable {
    final SubscriptionsFragment owner;

    ResetSubscriptionsRunnable(SubscriptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Must be cleared first: loadSubscriptions does nothing while a list is held.
        this.owner.subscriptions = null;
        this.owner.loadSubscriptions();
    }
}
