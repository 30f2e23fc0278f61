// Stand-in for Google Cloud Messaging (play-services-gcm is not served, and no GCM server can be
// had). register() makes the registration id on this machine, once per sender, and keeps it; a
// message is delivered the way GCM delivers it: a "com.google.android.c2dm.intent.RECEIVE"
// broadcast to the receiver that the manifest names, its payload in the extras.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * "gcm" for a message, else the delivery's message_type ("send_error", "deleted_messages");
     * null for an intent that is no GCM delivery.
     */
    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        final String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }

    /**
     * Blocks like the real call. The same senders get the same id until the app's data is cleared.
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
            throw new IllegalArgumentException("No senderIds");
        }
        final String senders = TextUtils.join(",", senderIds);
        final SharedPreferences ids = context.getSharedPreferences("gcm_registrations", Context.MODE_PRIVATE);
        String id = ids.getString(senders, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            if (!ids.edit().putString(senders, id).commit()) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return id;
    }
}
