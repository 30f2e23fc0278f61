/*
 * Shows a ShareDialog for the prepared send intent on the given activity. ShareReceiver runs it
 * through runOnUiThread so the dialog is shown from the UI thread.
 */
package com.talnemex.tv5.lebara.notices;

import android.app.Activity;
import android.content.Intent;

import com.talnemex.utils.dialog.ShareDialog;

class ShareRunnable implements Runnable {

    final ShareReceiver owner;
    final Intent intent;
    final Activity activity;

    ShareRunnable(ShareReceiver owner, Intent intent, Activity activity) {
        this.owner = owner;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareDialog.newInstance(intent).show(activity);
    }
}
