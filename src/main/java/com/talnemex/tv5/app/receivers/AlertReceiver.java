/*
 * Shows broadcast-requested alert dialogs on the tracker's current activity and suppresses
 * repeats. onReceive reads the title, message and force extras and posts a ShowAlertTask to its
 * Handler, which calls showAlert. showAlert keeps a weak reference to the last dialog and
 * remembers its title, message and show time. It uses these to decide whether a new dialog
 * appears.
 */
package com.talnemex.tv5.app.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BackPressHandler;
import com.talnemex.tv.resources.StringRes2;

import java.lang.ref.WeakReference;

public class AlertReceiver extends BaseStartupReceiver {
    private WeakReference<AlertDialog> dialogRef;
    private final ActivityTracker activityProvider;

    private final Handler handler = new Handler();
    private CharSequence currentTitle;
    private CharSequence currentMessage;
    private long lastShownTime = 0;

    public AlertReceiver(ActivityTracker activityProvider) {
        this.dialogRef = new WeakReference<AlertDialog>(null);
        this.activityProvider = activityProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String message = intent.getStringExtra("message");
        final String title = intent.getStringExtra("title");
        final boolean isForced = intent.getBooleanExtra("force", false);
        // Intents whose title and message are both empty are dropped.
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            handler.post(new ShowAlertTask(this, title, message, isForced));
        }
    }

    final void showAlert(final String title, final String message, final boolean isForced) {
        AlertDialog alertDialog = dialogRef.get();
        final Activity activity = activityProvider.getActivity();
        if (activity != null) {
            // Nothing is shown while the activity reports it is handling a back press, or once it
            // is destroyed (checked on API 17 and later, where isDestroyed exists).
            if (activity instanceof BackPressHandler && ((BackPressHandler) activity).isBackHandled()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            // A visible dialog with the same texts is kept; one with different texts is dismissed
            // and replaced.
            if (alertDialog != null && alertDialog.isShowing()) {
                if (isSameAlert(title, message)) {
                    return;
                } else {
                    alertDialog.dismiss();
                }
            } else if (!isSameAlert(title, message) || isStale() || isForced) {
                alertDialog = null;
            } else {
                return;
            }
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(StringRes2.ok, null)
                    .show();
            lastShownTime = System.currentTimeMillis();
            dialogRef = new WeakReference<AlertDialog>(dialog);
            currentTitle = title;
            currentMessage = message;
        }
    }

    private boolean isStale() {
        // lastShownTime starts at 0, so the first check is always stale.
        return lastShownTime + 10 * 1000 < System.currentTimeMillis();
    }

    private boolean isSameAlert(String title, String message) {
        return TextUtils.equals(title, currentTitle) && TextUtils.equals(message, currentMessage);
    }
}
