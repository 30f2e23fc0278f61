/*
 * Defers a refresh of a ChannelPlayerFragment's related-events list so that it runs when posted to
 * the fragment's handler.
 */
package com.talnemex.tv5.lebara.fragments;

class ChannelPlayerEventsRunner implements Runnable {
    final ChannelPlayerFragment fragment;

    ChannelPlayerEventsRunner(ChannelPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateRelatedEvents();
    }
}
