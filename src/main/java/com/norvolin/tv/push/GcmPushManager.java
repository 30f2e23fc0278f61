/*
 * Watches activity resume and pause callbacks to decide when the push receiver should listen for
 * in-app push broadcasts, and starts GCM registration when no usable registration id is stored.
 * While enabled, activityCount tracks resumes minus pauses. The receiver is registered with the
 * app messenger when the main activity resumes with a count of one, and unregistered when the main
 * activity pauses and the count reaches zero. The registration id and the version code it was
 * saved under live in Preferences; if the version differs, RegistrationTask registers again.
 */
package com.norvolin.tv.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talnemex.baselib.app.ActivityLifecycleAdapter;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.recievers.AbstractNotificationReceiver;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

public class GcmPushManager extends ActivityLifecycleAdapter {

    /**
     * Package-private so RegistrationTask can create it when null and call register on it from its
     * background thread.
     */
    GoogleCloudMessaging gcm;

    private AbstractNotificationReceiver pushReceiver;
    public boolean receiverRegistered = false;
    public boolean enabled = true;

    /**
     * Incremented in onResumed whenever enabled, before the preference check, and decremented in
     * onPaused whenever enabled. It therefore counts resumed activities even while the push
     * preference is off.
     */
    private int activityCount = 0;

    public GcmPushManager(Context context) {

    }

    @Override
    public void onResumed(Activity activity) {
        if (enabled) {
            activityCount++;

            final String prefKey = activity.getResources().getString(StringResources.switch_push_notifications);
            // The preference key is itself a string resource. When no value is stored, the default
            // of true keeps push handling on.
            final boolean prefEnabled = Preferences.getBoolean(prefKey, true);
            if (prefEnabled) {

                if (pushReceiver == null) {
                    // The receiver is created once, on the first qualifying resume, and then
                    // reused. A null from createRegistration turns the whole manager off for good,
                    // because every callback first checks enabled.
                    pushReceiver = BaseApplication.getInstance().createRegistration();
                    if (pushReceiver == null) {
                        enabled = false; // disable PUSH manager if registration not exists
                        return;
                    }
                }

                Class mainClass = BaseApplication.getInstance().getActivityClass("main");
                // Only an activity whose class equals the application's "main" activity class
                // leads to registration; other activities only change the count.
                if (activity.getClass().equals(mainClass)) registerReceiver(activity);
            }
        }
    }

    @Override
    public void onPaused(Activity activity) {
        if (enabled) {
            Class mainClass = BaseApplication.getInstance().getActivityClass("main");

            activityCount--;
            // Example: main resumes (count 1, receiver registered), then main pauses (count 0), so
            // the receiver is unregistered.
            if (activity.getClass().equals(mainClass) && activityCount == 0) {
                unregisterReceiver(activity);
            }
        }
    }

    private void unregisterReceiver(Activity activity) {
        // The flag makes repeat calls do nothing. Clearing the context stops the receiver from
        // holding the paused activity.
        if (receiverRegistered) {
            BaseApplication.getInstance().getMessenger().unregister(pushReceiver);
            pushReceiver.setContext(null);
            receiverRegistered = false;
        }
    }

    private void registerReceiver(Activity activity) {
        if (!receiverRegistered) {
            // Check device for Play Services APK. If check succeeds, proceed with
            //  GCM registration.
            if (isPlayServicesAvailable(activity) && activityCount == 1) {
                gcm = GoogleCloudMessaging.getInstance(BaseApplication.getInstance().getApplicationContext());
                final String regid = loadRegistrationId(BaseApplication.getInstance().getApplicationContext());
                if (TextUtils.isEmpty(regid)) {
                    registerInBackground();
                }
            } else {
                AppLog.verbose(PushConstants.TAG, "No valid Google Play Services APK found.");
            }

            // The same count guard applies here: with more than one resumed activity, the receiver
            // is not registered on this call.
            if (activityCount == 1) {
                IntentFilter intentFilter = new IntentFilter(PushConstants.PUSH_RECEIVED);
                intentFilter.setPriority(2);
                BaseApplication.getInstance().getMessenger().register(pushReceiver, intentFilter);
                pushReceiver.setContext(activity);
                receiverRegistered = true;
            }
        }

        // This runs on every call, registered or not, so a push bundle carried by the
        // application's intent is handed on whenever the main activity resumes.
        onPushReceived(activity, BaseApplication.getInstance().getIntent());
    }

    public void onPushReceived(Context context, Intent intent) {
        if (intent != null) {
            // Only intents with a bundle under PUSH_BUNDLE are handled, and pushReceiver must
            // already exist here. The receiver gets the original intent, the messenger gets a new
            // PUSH_RECEIVED intent carrying the bundle's entries, and the application's stored
            // intent is then set to null.
            Bundle bundle = intent.getBundleExtra(PushConstants.PUSH_BUNDLE);
            if (bundle != null) {
                Intent newIntent = new Intent(PushConstants.PUSH_RECEIVED);
                newIntent.putExtras(bundle);
                pushReceiver.setContext(context);
                pushReceiver.dispatch(intent);
                BaseApplication.getInstance().getMessenger().send(newIntent);
                BaseApplication.getInstance().setIntent(null);
            }
        }
    }

    private boolean isPlayServicesAvailable(Activity activity) {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(BaseApplication.getInstance().getApplicationContext());
        // Any result other than SUCCESS returns false; a result that is not user-recoverable is
        // also logged as unsupported.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                AppLog.info(PushConstants.TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String loadRegistrationId(Context context) {
        final String registrationId = Preferences.getString(PushConstants.PROPERTY_REG_ID, "");
        if (TextUtils.isEmpty(registrationId)) {
            AppLog.verbose(PushConstants.TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, the stored registration ID is not used.
        int registeredVersion = Preferences.getInt(PushConstants.PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            AppLog.verbose(PushConstants.TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the app's own package is rethrown as an unchecked exception, so
            // callers do not need to handle it.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * preferences.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersion(context);
        AppLog.verbose(PushConstants.TAG, "Saving regId on app version " + appVersion);
        // Both values are saved together so that loadRegistrationId can later check the id against
        // the current version.
        Preferences.putString(PushConstants.PROPERTY_REG_ID, regId);
        Preferences.putInt(PushConstants.PROPERTY_APP_VERSION, appVersion);
    }

    private void registerInBackground() {
        // The task runs asynchronously and stores its result itself, so loadRegistrationId called
        // straight after this still returns "".
        new RegistrationTask(this).execute(null, null, null);
    }

}
