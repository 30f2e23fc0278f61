/*
 * Shows the will-turn-off toast, then schedules owner.sleepTimerWarningTask on the owner's handler
 * 60 000 ms later.
 */
package com.talnemex.baselib.app;

import android.widget.Toast;

import com.talnemex.baselib.StringRes2;

class SleepTimerWarningTask implements Runnable {
    final BaseSupportPlayerActivity owner;

    SleepTimerWarningTask(BaseSupportPlayerActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.showToastWithDuration(owner.getString(StringRes2.tv_will_turn_off), Toast.LENGTH_LONG);
        owner.handler.postDelayed(owner.sleepTimerWarningTask, 60 * 1000L);
    }
}
