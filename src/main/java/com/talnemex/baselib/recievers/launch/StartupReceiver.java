/*
 * Chooses the screen to open at startup. It picks "eula" until the EULA is accepted, then "reg" if
 * registration is enabled in resources and not yet done, and otherwise "main". After registration
 * has been chosen once, this instance sends every later broadcast to "main" without checking
 * again.
 */
package com.talnemex.baselib.recievers.launch;

import android.content.Context;
import android.content.Intent;

import com.talnemex.baselib.BooleanResources;
import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.prefs.RegistrationPrefs;

public class StartupReceiver extends ActivityLaunchReceiver {
    private final Context context;
    private final BaseApplication appConfig;
    /**
     * Held only in memory for this instance. It is set before the registration launch, so it stays
     * true even if that launch is skipped by the timestamp check or fails.
     */
    private boolean registrationShown;

    public StartupReceiver(final Context context, final ActivityTracker activityTracker) {
        super(activityTracker);
        this.context = context;
        this.appConfig = BaseApplication.getInstance();
        this.registrationShown = false;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (registrationShown) {
            launchActivity(appConfig.getActivityClass("main"), intent);
        }
        else {
            if (!isEulaAccepted()) {
                launchActivity(appConfig.getActivityClass("eula"), intent);
            } else if (isRegistrationEnabled() && !isRegistered()) {
                registrationShown = true;
                launchActivity(appConfig.getActivityClass("reg"), intent);
            } else {
                launchActivity(appConfig.getActivityClass("main"), intent);
            }
        }
    }

    private boolean isRegistrationEnabled() {
        return context.getResources().getBoolean(BooleanResources.registration_enabled);
    }

    private boolean isRegistered() {
        return RegistrationPrefs.isRegistered(context);
    }

    private boolean isEulaAccepted() {

        return BaseApplication.getInstance().isEulaAccepted();
    }

}
