/*
 * Runnable that clears a DataFragment's data and then tells it to reload, in that order.
 */
package com.talnemex.tv5.lebara.fragments;

class ClearAndReloadTask implements Runnable {
    final DataFragment fragment;

    ClearAndReloadTask(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clearData();
        fragment.reload();
    }
}
