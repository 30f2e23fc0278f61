/*
 * Runnable that hands a batch of loaded events to the channels fragment, so the event index and
 * adapter are updated from the handler.
 */
package com.talnemex.tv5.lebara.fragments;

import java.util.ArrayList;

class ChannelsLoadedTask implements Runnable {

    final MyChannelsFragment fragment;
    final ArrayList events;

    ChannelsLoadedTask(MyChannelsFragment fragment, ArrayList events) {
        this.fragment = fragment;
        this.events = events;
    }

    @Override
    public void run() {
        this.fragment.updateEvents(events);
    }
}
