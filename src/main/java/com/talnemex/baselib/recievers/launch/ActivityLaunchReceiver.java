/*
 * Base for receivers that open an activity in response to a broadcast. launchActivity skips any
 * request whose "creTime" is not newer than the tracker's last activity timestamp, unless
 * "forceLaunch" is set. launchByKey first looks up the activity class from the application by key.
 * The start goes through the tracked current activity when there is one, otherwise through the
 * application.
 */
package com.talnemex.baselib.recievers.launch;

import android.app.Activity;
import android.content.Intent;

import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.recievers.BaseReceiver;
import com.talnemex.utils.AppLog;

public abstract class ActivityLaunchReceiver extends BaseReceiver {
    protected final ActivityTracker activityTracker;
    private final BaseApplication appConfig;

    public ActivityLaunchReceiver(final ActivityTracker activityTracker) {
        this.activityTracker = activityTracker;
        this.appConfig = BaseApplication.getInstance();
    }

    protected void launchActivity(final Class<? extends Activity> activityClass, final Intent intent) {
        // A missing "creTime" defaults to Long.MAX_VALUE, so such a request is newer than any
        // timestamp.
        final long requestTime = intent.getLongExtra("creTime", Long.MAX_VALUE);
        final Boolean forceLaunch = intent.getBooleanExtra("forceLaunch", false);
        final long lastActivityTime = activityTracker.getTimestamp();

        final Activity currentActivity = activityTracker.getActivity();
        // The request must be strictly newer. A request time of 1000 against a last activity time
        // of 1000 is not launched without forceLaunch.
        final boolean canLaunch = requestTime > lastActivityTime;
        final String prevName = currentActivity != null ? currentActivity.getClass().getCanonicalName() : "null";

        AppLog.debug(this, "try activity launch. Class - ", activityClass.getCanonicalName(), ". Good to launch - ", canLaunch, " request time - ", requestTime, ". Last activity time - ", lastActivityTime, ". Lase activity- ", prevName);
        if (canLaunch || forceLaunch) {
            try {
                intent.setClass(currentActivity != null ? currentActivity : appConfig, activityClass);
                startActivityFor(currentActivity, intent);
            } catch (Throwable e) {
                AppLog.logException(this, e);
            }
        }
    }

    protected void startActivityFor(Activity currentActivity, Intent intent) {
        // Replaces every existing flag with FLAG_ACTIVITY_NEW_TASK, which a start from a
        // non-activity context needs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            appConfig.startActivity(intent);
        }
    }

    protected void launchByKey(final String key, final Intent intent) {

        if (appConfig.getActivityClass(key) != null) {
            launchActivity(appConfig.getActivityClass(key), intent);
        }

    }

}
