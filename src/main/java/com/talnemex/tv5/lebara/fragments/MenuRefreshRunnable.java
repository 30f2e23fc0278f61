/*
 * Runs on the menu's handler after MenuRefreshReceiver gets a broadcast, and calls the menu's
 * refreshHost().
 */
package com.talnemex.tv5.lebara.fragments;

class MenuRefreshRunnable implements Runnable {

    final MenuRefreshReceiver receiver;

    MenuRefreshRunnable(MenuRefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.menu.refreshHost();
    }
}
