/*
 * Sleep-timer end step: it shows the turned-off toast, sends the app home through
 * BaseApplication.goHome, then removes the sleeptimer preference.
 */
package com.talnemex.baselib.app;

import android.widget.Toast;

import com.talnemex.baselib.StringRes2;
import com.talnemex.utils.Preferences;

class SleepTimerOffTask implements Runnable {
    final BaseSupportPlayerActivity owner;

    SleepTimerOffTask(BaseSupportPlayerActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        final BaseSupportPlayerActivity owner = this.owner;
        owner.showToastWithDuration(owner.getString(StringRes2.tv_turned_off), Toast.LENGTH_LONG);
        BaseApplication.getInstance().goHome();
        Preferences.remove("sleeptimer");
    }
}
