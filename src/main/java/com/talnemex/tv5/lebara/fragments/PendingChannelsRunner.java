/*
 * Advances the channel-details queue after a final loader 3 result. It takes the oldest waiting
 * chunk and passes it to loadChannelDetails, or clears loading when nothing is waiting.
 */
package com.talnemex.tv5.lebara.fragments;

class PendingChannelsRunner implements Runnable {
    final ChannelsListFragment fragment;

    PendingChannelsRunner(ChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.pendingChannels.isEmpty()) {
            fragment.loadChannelDetails(fragment.pendingChannels.poll());
        } else {
            fragment.loading = false;
        }
    }
}
