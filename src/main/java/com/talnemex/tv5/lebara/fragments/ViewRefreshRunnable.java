/*
 * Posted by ViewRefreshReceiver; when run, it calls startInitFlow() on the receiver's
 * FragmentMenu.
 */
package com.talnemex.tv5.lebara.fragments;

class ViewRefreshRunnable implements Runnable {

    final ViewRefreshReceiver receiver;

    ViewRefreshRunnable(ViewRefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.menu.startInitFlow();
    }
}
