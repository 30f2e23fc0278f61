/*
 * Refreshes the menu adapter with update() and then calls notifyDataSetChanged();
 * AdapterUpdateRunnable makes the same update() call but sends no notification.
 */
package com.talnemex.tv5.lebara.fragments;

class DataChangedRunnable implements Runnable {

    final DataChangedReceiver receiver;

    DataChangedRunnable(DataChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.menu.menuAdapter.update();
        receiver.menu.menuAdapter.notifyDataSetChanged();
    }
}
