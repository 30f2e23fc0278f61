/*
 * Console handler "testing" that launches a separate test app by its package name, or opens its
 * store page when no launch intent is found.
 */
package com.talnemex.baselib.recievers;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

class TestAppLauncher extends BroadcastReceiver {
    final ConsoleCommandReceiver owner;

    TestAppLauncher(ConsoleCommandReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        try {
            // The launch intent is null when the package is not installed or has no launcher
            // activity.
            Intent i = manager.getLaunchIntentForPackage("com.talnemex.test");
            if (i != null) {
                context.startActivity(i);
            } else {
                i = new Intent(Intent.ACTION_VIEW);
                if (i != null) {
                    i.setData(Uri.parse("market://details?id=com.talnemex.test"));
                    // NEW_TASK is set because the context may not be an activity; if no app
                    // handles the store URI, ActivityNotFoundException is thrown and ignored.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        } catch (ActivityNotFoundException e) {
            //do nothing
        }
    }
}
