/*
 * Stand-in for the Localytics analytics SDK (com.localytics.android), which is not served: only
 * the members the app's analytics (LocalyticsTracker, SessionTracker, CustomDimensions) call. It
 * keeps what it is handed in memory (sessions, screens, events, profile attributes, custom
 * dimensions, customer id); nothing is sent anywhere, so upload() has nothing to do.
 */
package com.localytics.android;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Localytics {

    public static final List<String> screens = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Map.Entry<String, Map<String, String>>> events =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());
    public static final Map<String, Object> profile = Collections.synchronizedMap(new HashMap<String, Object>());
    public static final Map<Integer, String> dimensions = Collections.synchronizedMap(new HashMap<Integer, String>());
    public static volatile boolean sessionOpen;
    public static volatile int sessions;
    public static volatile String customerId;
    public static volatile FragmentActivity inAppMessageActivity;
    private static final String installId = UUID.randomUUID().toString();

    private Localytics() {
    }

    public static void openSession() {
        if (!sessionOpen) {
            sessionOpen = true;
            sessions++;
        }
    }

    public static void closeSession() {
        sessionOpen = false;
    }

    public static void upload() {
    }

    public static void tagScreen(String screen) {
        screens.add(screen);
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
        events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(event,
                attributes == null ? null : new HashMap<String, String>(attributes)));
    }

    public static void setCustomDimension(int dimension, String value) {
        dimensions.put(dimension, value);
    }

    public static void setProfileAttribute(String attribute, String value) {
        profile.put(attribute, value);
    }

    public static void setProfileAttribute(String attribute, long value) {
        profile.put(attribute, value);
    }

    public static void setProfileAttribute(String attribute, String[] values) {
        profile.put(attribute, values);
    }

    public static void deleteProfileAttribute(String attribute) {
        profile.remove(attribute);
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static void setInAppMessageDisplayActivity(FragmentActivity activity) {
        inAppMessageActivity = activity;
    }

    public static void clearInAppMessageDisplayActivity() {
        inAppMessageActivity = null;
    }

    /**
     * No in-app messages are ever shown here, so there is none to dismiss.
     */
    public static void dismissCurrentInAppMessage() {
    }

    /**
     * The SDK's test mode opens from a link of its dashboard; there is no dashboard here.
     */
    public static boolean handleTestMode(Intent intent) {
        return false;
    }
}
