/*
 * Runs after a delay and reads the tracked current activity at that moment. Only if one exists and
 * is not finishing does it post the error dialog to that activity's UI thread.
 */
package com.talnemex.googleplayservices;

import android.app.Activity;

import com.talnemex.baselib.app.ActivityTracker;

class ErrorDialogTask implements Runnable {
    final LibraryInit owner;
    final ActivityTracker activityProvider;
    final int errorCode;

    ErrorDialogTask(LibraryInit owner, ActivityTracker activityProvider, int errorCode) {
        this.owner = owner;
        this.activityProvider = activityProvider;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Activity activity = activityProvider.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ShowErrorDialogTask(this, activity));
        }
    }
}
