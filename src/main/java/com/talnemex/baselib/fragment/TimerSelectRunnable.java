/*
 * Looks up a timer id among SlipTimerFragment's minute values and calls its listener with the
 * matching label resource; an unmatched id calls nothing.
 */
package com.talnemex.baselib.fragment;

class TimerSelectRunnable implements Runnable {
    final SlipTimerFragment timerFragment;
    final int timerId;
            
    TimerSelectRunnable(SlipTimerFragment timerFragment, int timerId) {
        this.timerFragment = timerFragment;
        this.timerId = timerId;
    }
    @Override
    public void run() {
        for(int i = 0; i < SlipTimerFragment.timerLabels.length; i++) {
            int minutes = SlipTimerFragment.timerMinutes[i];
            if (minutes == timerId) {
                // Example: 60 matches index 1 and sends the one_hour label.
                timerFragment.listener.onTimerSelected(timerId, SlipTimerFragment.timerLabels[i]);
                break;
            }
        }
    }
}
