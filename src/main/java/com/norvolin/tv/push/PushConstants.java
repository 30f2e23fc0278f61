/*
 * Shared keys and ids for the push code: Preferences keys for the stored registration, the intent
 * extra and broadcast action names, the log tag and the fixed notification id.
 */
package com.norvolin.tv.push;

public final class PushConstants {

    public static final String TAG = "com.norvolin.tv.push.GCM";

    public static final String PROPERTY_REG_ID = "regId";
    public static final String PROPERTY_APP_VERSION = "appVersion";

    public static final String PUSH_BUNDLE = "app_push_bundle";
    public static final String PUSH_RECEIVED = ".push_received";

    public static final int NOTIFICATION_ID = 369366801;

}
