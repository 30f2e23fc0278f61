/*
 * Runnable posted when frequent channels arrive, so the channels fragment's load runs from the
 * handler.
 */
package com.talnemex.tv5.lebara.fragments;

class MyChannelsRefreshTask implements Runnable {

    final MyChannelsFragment fragment;

    MyChannelsRefreshTask(MyChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.load();
    }
}
