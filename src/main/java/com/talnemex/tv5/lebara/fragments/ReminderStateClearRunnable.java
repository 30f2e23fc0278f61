/*
 * Posted after a reminder action finishes, it empties the reminders fragment's items and flags and
 * loads the list again.
 */
package com.talnemex.tv5.lebara.fragments;

class ReminderStateClearRunnable implements Runnable {
    final RemindersFragment fragment;

    ReminderStateClearRunnable(RemindersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetReminderState();
    }
}
