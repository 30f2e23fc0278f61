/*
 * Opens the activity registered under the "reg" key on each broadcast, subject to the base
 * timestamp check. A key with no class launches nothing.
 */
package com.talnemex.baselib.recievers.launch;

import android.content.Context;
import android.content.Intent;

import com.talnemex.baselib.app.ActivityTracker;

/**
 * Launches the registration activity.
 */
public class RegistrationReceiver extends ActivityLaunchReceiver {

    public RegistrationReceiver(final ActivityTracker activityTracker) {
        super(activityTracker);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        launchByKey("reg", intent);

    }

}
