/*
 * Posted by AdapterUpdateReceiver; when run, it reaches the menu adapter through the receiver's
 * menu field and calls update() only.
 */
package com.talnemex.tv5.lebara.fragments;

class AdapterUpdateRunnable implements Runnable {

    final AdapterUpdateReceiver receiver;

    AdapterUpdateRunnable(AdapterUpdateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.menu.menuAdapter.update();
    }
}
