/*
 * Carries a batch of events from loader 3 to the handler, where applyChannels adds them to the
 * fragment's event index and refreshes the whole list.
 */
package com.talnemex.tv5.lebara.fragments;

import java.util.ArrayList;

class ChannelsAppendRunner implements Runnable {
    final ChannelsListFragment fragment;
    final ArrayList channels;

    ChannelsAppendRunner(ChannelsListFragment fragment, ArrayList channels) {
        this.fragment = fragment;
        this.channels = channels;
    }

    @Override
    public void run() {
        fragment.applyChannels(channels);
    }
}
