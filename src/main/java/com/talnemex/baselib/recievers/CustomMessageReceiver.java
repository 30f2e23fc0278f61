/*
 * Shows message text from broadcast intents as an HTML message dialog on the current activity.
 * onReceive extracts the message through ToastReceiver's extractMessage and posts a
 * ShowMessageRunnable on the handler. That runnable fetches the tracked activity through
 * getActivity and calls one of the two dialog methods here, depending on whether the activity is a
 * BaseActivity.
 */
package com.talnemex.baselib.recievers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.dialog.HtmlMessageDialog;

public class CustomMessageReceiver extends ToastReceiver {
    private ActivityTracker activityProvider;

    public CustomMessageReceiver(Context context, ActivityTracker activityProvider) {
        super(context);
        this.activityProvider = activityProvider;
    }


    /**
     * Returns the tracked activity cast to the requested type, or null when there is no activity
     * or it has another type; a type mismatch is only logged.
     */
    protected <T extends Activity> T getActivity(Class<T> activityType) {
        T result = null;
        Activity activity = activityProvider.getActivity();
        if (activity != null) {
            if (!activityType.isInstance(activity)) {
                AppLog.debug(this, " Should implement ", activityType.getCanonicalName());
            } else {
                result = activityType.cast(activity);
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = extractMessage(intent);
        // Empty messages are dropped; the dialog is shown later by a posted runnable rather than
        // inside onReceive.
        if (!TextUtils.isEmpty(message)) {
            handler.post(new ShowMessageRunnable(this, message));
        }
    }

    void showMessageDialog(BaseActivity activity, String message) {
        // Uses BaseActivity's isShown as the gate instead of isFinishing; both dialog paths use
        // the same fragment tag.
        if (activity.isShown()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            HtmlMessageDialog
                    .newInstance(message, null)
                    .show(fm, "tag_custom_message_dialog");
        }
    }

    void showActivityMessageDialog(FragmentActivity baseActivity, String message) {
        if (!baseActivity.isFinishing()) {
            FragmentManager fm = baseActivity.getSupportFragmentManager();
            HtmlMessageDialog
                    .newInstance(message, null)
                    .show(fm, "tag_custom_message_dialog");
        }
    }

}
