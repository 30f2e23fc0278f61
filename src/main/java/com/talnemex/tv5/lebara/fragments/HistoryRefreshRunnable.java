/*
 * Runnable posted once purchase history arrives, rebuilding the subscriptions fragment's list on
 * the handler's thread.
 */
package com.talnemex.tv5.lebara.fragments;

class HistoryRefreshRunnable implements Runnable {
    final SubscriptionsFragment owner;

    HistoryRefreshRunnable(SubscriptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refreshList();
    }
}
