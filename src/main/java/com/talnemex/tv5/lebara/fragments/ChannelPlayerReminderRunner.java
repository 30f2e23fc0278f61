/*
 * Posted after a reminder-state result, to redraw the set and remove reminder buttons and the
 * progress view from the fragment's hasReminder.
 */
package com.talnemex.tv5.lebara.fragments;

class ChannelPlayerReminderRunner implements Runnable {
    final ChannelPlayerFragment fragment;

    ChannelPlayerReminderRunner(ChannelPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initPlaybackTracker();
    }
}
