/*
 * Runnable posted after each final event result: if chunks are waiting, it hands the next one to
 * loadChannelDetails; otherwise it clears the loading flag.
 */
package com.talnemex.tv5.lebara.fragments;

class PendingChannelsTask implements Runnable {

    final MyChannelsFragment fragment;

    PendingChannelsTask(MyChannelsFragment fragment) {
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
