/*
 * Handles player-activity messages on the thread that created it. Code 5, which
 * ScreenConnectivityReceiver sends on screen off, always finishes the activity. Code 4, sent on a
 * connectivity change, finishes it only when an active network exists but is neither connected nor
 * connecting. Codes 2 and 3 are dropped, and other codes go to the default Handler.
 */
package com.talnemex.baselib.app;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    /**
     * Weak, so queued messages do not keep the activity reachable; finishActivity does nothing
     * once it has been collected.
     */
    private final WeakReference<BaseSupportPlayerActivity> activityRef;

    public ActivityHandler(BaseSupportPlayerActivity activity) {
        super();
        activityRef = new WeakReference<BaseSupportPlayerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            case 3:
                break;

            case 4:
                NetworkInfo networkInfo = BaseApplication.getActiveNetwork();
                // With no active network at all, getActiveNetwork gives null and the activity
                // stays open.
                if (networkInfo != null && !networkInfo.isConnectedOrConnecting()) {
                    finishActivity();
                }
                break;

            case 5:
                finishActivity();
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    private void finishActivity() {
        BaseSupportPlayerActivity activity = activityRef.get();
        if(activity != null) {
            activity.finish();
        }
    }
}
