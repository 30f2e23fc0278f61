/*
 * Records a playback pause on the shared session summary tracker for every broadcast received,
 * whatever the intent carries.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SessionSummaryTracker.getInstance().recordPlaybackPause();
    }
}
