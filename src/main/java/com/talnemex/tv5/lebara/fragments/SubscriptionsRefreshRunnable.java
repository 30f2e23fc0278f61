/*
 * Runnable posted once subscriptions arrive, rebuilding the subscriptions fragment's list on the
 * handler's thread.
 */
package com.talnemex.tv5.lebara.fragments;

class SubscriptionsRefreshRunnable implements Runnable {
    final SubscriptionsFragment owner;

    SubscriptionsRefreshRunnable(SubscriptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refreshList();
    }
}
