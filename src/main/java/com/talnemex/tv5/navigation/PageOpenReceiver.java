/*
 * Opens the page named by a broadcast intent's action in the activity the tracker reports as
 * current, through PageNavigator. It then sends an analytics event describing the page and any
 * item in the extras, and clears the intent's action.
 */
package com.talnemex.tv5.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.talnemex.app.Analytics;
import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.tv5.data.BaseData;
import com.talnemex.tv5.data.interfaces.HasFullName;

public class PageOpenReceiver extends BaseStartupReceiver {
    private final ActivityTracker activityProvider;

    public PageOpenReceiver(ActivityTracker activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Activity currentActivity = activityProvider.getActivity();
        PageNavigator.getInstance().openPage(currentActivity, intent.getAction(), intent.getExtras());
        Analytics.sendEvent("Main", "Open Page", describeIntent(intent), 0L);
        // Clearing the action means this intent object no longer carries the page name once it has
        // been handled.
        intent.setAction("");
    }

    /**
     * Example: action "details" with a BaseData "item" whose full name is "A B" gives "details A
     * B". Without extras or such an item, it gives just "details". Items that do not implement
     * HasFullName use getName instead.
     */
    private static String describeIntent(Intent intent) {
        StringBuilder b = new StringBuilder();
        b.append(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Parcelable obj = extras.getParcelable("item");
            if (obj != null && (obj instanceof BaseData)) {
                BaseData bd = (BaseData) obj;
                b.append(" ");
                if (bd instanceof HasFullName) {
                    b.append(((HasFullName) bd).getFullName());
                } else
                    b.append(bd.getName());
            }
        }
        return b.toString();
    }
}
