/*
 * Runnable posted by the terms fragment to render its loaded text on the handler's thread.
 */
package com.talnemex.tv5.lebara.fragments;

class EulaRefreshRunnable implements Runnable {
    final EulaFragment owner;

    EulaRefreshRunnable(EulaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.renderText();
    }
}
