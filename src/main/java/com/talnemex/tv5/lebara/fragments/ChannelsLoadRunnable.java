/*
 * Posted task that, when run, loads guide data for whatever channel list the fragment holds at
 * that moment.
 */
package com.talnemex.tv5.lebara.fragments;

class ChannelsLoadRunnable implements Runnable {
    final SearchResultsFragment fragment;

    ChannelsLoadRunnable(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadChannelDetails(fragment.channels);
    }
}
