/*
 * Ties the Localytics session to the app's foreground state. Each foreground switch opens a
 * session, uploads, registers the activity for in-app messages when it is a FragmentActivity,
 * applies test mode from its intent and tags "App Launch". Going to the background tags the
 * session summary first, then dismisses any in-app message and closes and uploads the session.
 */
package com.talnemex.tv5.lebara.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.localytics.android.Localytics;
import com.talnemex.baselib.app.ForegroundSwitchCallback;
import com.talnemex.utils.AppLog;

public class SessionTracker extends ForegroundSwitchCallback {
    /**
     * Set only when an activity was registered for in-app messages, so dismissing and clearing run
     * only after that.
     */
    private boolean inAppMessageShown = false;

    public SessionTracker(Context context) {
        super(context);
        inBackground = true;
    }

    @Override
    public void onActivityForegrounded(Activity activity) {
        startLocalyticsSession(activity);
        LocalyticsTracker.getInstance().trackAppLaunch();
    }

    @Override
    public void onBackgrounded() {
        SessionSummaryTracker.getInstance().sendSessionSummary();
        enterBackground();
    }

    private void startLocalyticsSession(Activity activity) {
        Localytics.openSession();
        Localytics.upload();

        if (activity instanceof FragmentActivity) {
            inAppMessageShown = true;
            Localytics.setInAppMessageDisplayActivity((FragmentActivity) activity);
        }

        //Test mode handling
        Localytics.handleTestMode(activity.getIntent());

        AppLog.debug("Analytics", "session opened");
    }

    private void enterBackground() {
        if (inAppMessageShown) {
            Localytics.dismissCurrentInAppMessage();
            Localytics.clearInAppMessageDisplayActivity();
            inAppMessageShown = false;
        }
        Localytics.closeSession();
        Localytics.upload();

        AppLog.debug("Analytics", "session closed");
    }
}
