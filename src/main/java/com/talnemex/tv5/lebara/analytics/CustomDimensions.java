/*
 * Keeps five analytics custom dimensions in step with values stored in Preferences: three boolean
 * flags and two watch counters whose counts are sent as ranges. Each setter stores its value first
 * and then pushes it through setDimension. restoreDimensions reads every stored value back and
 * re-sends it before uploading, so the dimensions are set again after a restart. Index 0 holds
 * registration, 1 subscription, 2 the movie count range, 3 the channel count range and 4
 * pay-per-view.
 */
package com.talnemex.tv5.lebara.analytics;

import com.localytics.android.Localytics;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

public class CustomDimensions {

    /**
     * Going through the public setters writes the same flag values back to Preferences; the
     * counters are sent directly, so restoring never increments them.
     */
    public static void restoreDimensions() {
        final boolean isRegistered = Preferences.getBoolean("localytics.custom_dimension.is_registered", false);
        setRegisteredDimension(isRegistered);

        final boolean isSubscribed = Preferences.getBoolean("localytics.custom_dimension.is_subscribed", false);
        setSubscribedDimension(isSubscribed);

        final boolean hasPpv = Preferences.getBoolean("localytics.custom_dimension.has_ppv", false);
        setPpvDimension(hasPpv);

        final int watchedMovies = Preferences.getInt("localytics.custom_dimension.watched_movies", 0);
        setDimension(2, bucketCount(watchedMovies));
        final int watchedChannels = Preferences.getInt("localytics.custom_dimension.watched_channels", 0);
        setDimension(3, bucketCount(watchedChannels));

        Localytics.upload();
    }

    public static void setRegisteredDimension(boolean isRegistered) {
        Preferences.putBoolean("localytics.custom_dimension.is_registered", isRegistered);
        setDimension(0, isRegistered ? "Registered" : "Anonymous");
    }

    public static void setSubscribedDimension(boolean isSubscribed) {
        Preferences.putBoolean("localytics.custom_dimension.is_subscribed", isSubscribed);
        setDimension(1, isSubscribed ? "Yes" : "No");
    }

    public static void setPpvDimension(boolean hasPpv) {
        Preferences.putBoolean("localytics.custom_dimension.has_ppv", hasPpv);
        setDimension(4, hasPpv ? "Yes" : "No");
    }

    public static void recordMovieWatched() {
        incrementCounter("localytics.custom_dimension.watched_movies", 2);
    }

    public static void recordChannelWatched() {
        incrementCounter("localytics.custom_dimension.watched_channels", 3);
    }

    private static void setDimension(int i, String value) {
        AppLog.debug("AnalyticsDimensionsHelper", "Save custom dimension: ", i, "; Value: ", value);
        Localytics.setCustomDimension(i, value);
    }

    /**
     * Reads, increments and stores the counter before sending its range, so a stored 5 becomes 6
     * and is sent as "6-9".
     */
    private static void incrementCounter(String key, int dimensionKey) {
        int count = Preferences.getInt(key, 0);
        count++;
        Preferences.putInt(key, count);
        setDimension(dimensionKey, bucketCount(count));
    }

    /**
     * Counts below 2 are sent as the number itself (0 gives "0"), larger ones as a range: 250
     * gives "200-299" and anything from 500 up gives "500+".
     */
    private static String bucketCount(int count) {
        if (count < 2) return String.valueOf(count);
        if (count < 6) return "2-5";
        if (count < 10) return "6-9";
        if (count < 30) return "10-29";
        if (count < 50) return "30-49";
        if (count < 100) return "50-99";
        if (count < 200) return "100-199";
        if (count < 300) return "200-299";
        if (count < 400) return "300-399";
        if (count < 500) return "400-499";

        return "500+";
    }
}
