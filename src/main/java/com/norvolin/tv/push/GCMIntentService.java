/*
 * Handles each intent delivered to this IntentService on its worker thread. It asks
 * GoogleCloudMessaging for the message type and logs send errors and server-side deletions. For
 * ordinary "gcm" messages that carry a "message" string, it posts a notification whose tap opens
 * the app's launch activity with the full extras attached under PushConstants.PUSH_BUNDLE. Both
 * early returns and the final line call GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.norvolin.tv.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talnemex.app.Analytics;
import com.talnemex.utils.AppLog;

public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // Only the three type strings tested below lead to any action; any other type, including
        // null, falls through to the final completeWakefulIntent.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if ("send_error".equals(messageType)) {
                AppLog.debug("GCMIntentService", "Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                AppLog.debug("GCMIntentService", "Deleted messages on server: " + extras.toString());
            } else if ("gcm".equals(messageType)) {
                // Post notification of received message.
                Bundle bundle = intent.getExtras();
                // A null bundle or a missing "message" key ends handling here. The wakeful intent
                // is completed before the early return, because the call at the end of the method
                // is skipped.
                if (bundle == null) {
                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                    return;
                }
                String msg = bundle.getString("message");
                if (msg == null) {
                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                    return;
                }
                showNotification(msg, bundle);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void showNotification(final String msg, Bundle extras) {
        // The launch intent starts this app's launcher activity. The whole bundle, not just the
        // message text, is stored under PUSH_BUNDLE, the same key GcmPushManager.onPushReceived
        // reads from an intent.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.putExtra(PushConstants.PUSH_BUNDLE, extras);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and overwrites its extras with the latest bundle. setAutoCancel removes the notification
        // once it is tapped.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(DrawableResources.icon)
                        .setContentTitle(getText(StringResources.app_name))
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(ColorResources.default_accent_color))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // NOTIFICATION_ID is a fixed constant, so a new message replaces any notification this
        // service posted earlier instead of adding another.
        notificationManager.notify(PushConstants.NOTIFICATION_ID, builder.build());
        // The full message text is sent as the analytics label, with a value of 0.
        Analytics.sendEvent("Push", "Notification receive", msg, 0L);
    }

}
