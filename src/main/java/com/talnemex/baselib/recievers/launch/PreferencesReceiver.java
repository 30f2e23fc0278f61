/*
 * Opens the activity the application registers under the "pref" key, subject to the base timestamp
 * check. Nothing happens when that key has no class.
 */
package com.talnemex.baselib.recievers.launch;

import android.content.Context;
import android.content.Intent;

import com.talnemex.baselib.app.ActivityTracker;

public class PreferencesReceiver extends ActivityLaunchReceiver {

    public PreferencesReceiver(final ActivityTracker activityTracker) {
        super(activityTracker);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        launchByKey("pref", intent);

    }

}
