/*
 * Runs on the activity's UI thread after ErrorDialogTask posts it. It builds the Play services
 * error dialog for the parent's error code on that activity and shows it.
 */
package com.talnemex.googleplayservices;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;

class ShowErrorDialogTask implements Runnable {
    final ErrorDialogTask parent;
    final Activity activity;

    ShowErrorDialogTask(ErrorDialogTask parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(parent.errorCode, activity, 9000);
        errorDialog.show();
    }
}
