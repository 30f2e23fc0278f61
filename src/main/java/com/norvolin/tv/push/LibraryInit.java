/*
 * When its broadcast arrives, attaches a new GcmPushManager to the application's lifecycle
 * callbacks, but only if the push_sender_id string resource is non-empty. Push handling stays off
 * when that resource is empty.
 */
package com.norvolin.tv.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;

public class LibraryInit extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final BaseApplication application = BaseApplication.getInstance();
        final String senderId = application.getResources().getString(StringResources.push_sender_id);

        if (!TextUtils.isEmpty(senderId)) {

            application.registerLifecycleCallback(new GcmPushManager(context));
        }
    }

}
