/*
 * Runnable posted once the trial result arrives; it calls refreshList, which draws only when all
 * data is present.
 */
package com.talnemex.tv5.lebara.fragments;

class TrialRefreshRunnable implements Runnable {
    final SubscriptionsFragment owner;

    TrialRefreshRunnable(SubscriptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refreshList();
    }
}
