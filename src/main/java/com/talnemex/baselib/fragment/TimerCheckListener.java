/*
 * Passes the checked button's id, which SlipTimerFragment sets to minutes, unchanged to
 * selectTimer.
 */
package com.talnemex.baselib.fragment;

import android.widget.RadioGroup;

class TimerCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SlipTimerFragment timerFragment;

    TimerCheckListener(SlipTimerFragment timerFragment) {
        this.timerFragment = timerFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radiobuttonIndex) {
        timerFragment.selectTimer(radiobuttonIndex);
    }
}
