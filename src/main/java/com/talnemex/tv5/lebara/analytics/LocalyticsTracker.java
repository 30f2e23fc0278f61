/*
 * Wraps the Localytics SDK for the app: profile attributes, custom dimensions through
 * CustomDimensions, screen tags and named events, each followed by an immediate upload. A lazily
 * created singleton holds two pieces of state: a map from fragment class to screen tag, filled by
 * registerScreenTag and read by tagScreenFor, and the last screen tagged, which error and crash
 * events attach as "Screen". The listeners, trackers and crash handler in this package report
 * through tagEvent or the attribute setters.
 */
package com.talnemex.tv5.lebara.analytics;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.localytics.android.Localytics;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.utils.LocalizedResources;
import com.talnemex.utils.AppLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LocalyticsTracker {
    private static LocalyticsTracker instance;
    /**
     * Filled by registerScreenTag; a class registered twice keeps the later tag.
     */
    private final HashMap<Class<? extends Fragment>, String> screenTags = new HashMap<>();
    /**
     * Stays null until the first non-empty tag, so error and crash events before that carry no
     * Screen key.
     */
    private String currentScreen;

    private LocalyticsTracker() {
    }

    public static LocalyticsTracker getInstance() {
        if (instance == null) instance = new LocalyticsTracker();
        return instance;
    }

    /**
     * Returns analytics to the signed-out state: the three boolean dimensions go to false and are
     * stored, birth year and subscription status are deleted, user type becomes Anonymous, and the
     * customer id falls back to the install id.
     */
    public void resetProfile() {
        CustomDimensions.setRegisteredDimension(false);
        CustomDimensions.setSubscribedDimension(false);
        CustomDimensions.setPpvDimension(false);

        Localytics.deleteProfileAttribute("Birth Year");
        Localytics.setProfileAttribute("User Type", "Anonymous");
        Localytics.deleteProfileAttribute("Subscription Status");

        // reset customer id to default
        final String installId = Localytics.getInstallId();
        Localytics.setCustomerId(installId);

        upload();
    }

    /**
     * The dimension follows AuthManager's device token while the User Type attribute follows the
     * argument; RegistrationListener passes the same token check as the argument.
     */
    public void setRegisteredState(boolean registered) {
        final boolean hasDeviceToken = AuthManager.getInstance().hasDeviceToken();
        CustomDimensions.setRegisteredDimension(hasDeviceToken);
        Localytics.setProfileAttribute("User Type", registered ? "Registered" : "Anonymous");
        upload();
    }

    public void setSubscribed(boolean subscribed) {
        CustomDimensions.setSubscribedDimension(subscribed);
        setStringAttribute("Subscribed", subscribed ? "Yes" : "No");
        upload();
    }

    public void setHasPpv(boolean hasPpv) {
        CustomDimensions.setPpvDimension(hasPpv);
        upload();
    }

    /**
     * Any exception from the SDK upload is logged and swallowed, so a failed upload does not abort
     * the tracking call that triggered it.
     */
    private void upload() {
        try {
            Localytics.upload();
        } catch (Exception e) {
            AppLog.debug(this, e);
        }
    }

    public void setIntAttribute(String key, int value) {
        Localytics.setProfileAttribute(key, value);
        upload();
    }

    public void setStringAttribute(String key, String value) {
        Localytics.setProfileAttribute(key, value);
        upload();
    }

    public void setArrayAttribute(String key, String[] value) {
        Localytics.setProfileAttribute(key, value);
        upload();
    }

    public void deleteAttribute(String key) {
        Localytics.deleteProfileAttribute(key);
        upload();
    }

    public void setCustomerId(String customerId) {
        Localytics.setCustomerId(customerId);
        upload();
    }

    /**
     * A class with no registered tag yields null, which tagScreen skips.
     */
    public void tagScreenFor(Class<? extends Fragment> aClass) {
        tagScreen(screenTags.get(aClass));
    }

    /**
     * Null or empty tags are dropped without logging, uploading or changing currentScreen.
     */
    public void tagScreen(@Nullable String tag) {
        if (!TextUtils.isEmpty(tag)) {
            AppLog.debug(this, "tagScreen ", tag);
            currentScreen = tag;
            Localytics.tagScreen(tag);
            upload();
        }
    }

    public void registerScreenTag(Class<? extends Fragment> aClass, String screenTag) {
        screenTags.put(aClass, screenTag);
    }

    public void trackLiveTvCategory(String categoryId, String categoryName) {
        Map<String, String> args = new HashMap<>();
        args.put("Category id", categoryId);
        args.put("Category name", categoryName);
        tagEvent("Live TV by category", args);
    }

    public void trackMoviesByGenre(String genreId, String genreName) {
        Map<String, String> args = new HashMap<>();
        args.put("Genre id", genreId);
        args.put("Genre name", genreName);
        tagEvent("Movies by genre", args);
    }

    public void trackSort(String type) {
        Map<String, String> args = new HashMap<>();
        args.put("Type", type);
        tagEvent("Sort", args);
    }

    /**
     * Each non-empty collection becomes one comma-joined value and empty or null ones leave their
     * key out, so a filter with only ratings 3 and 5 sends just "Ratings" = "3,5".
     */
    public void trackFilter(Collection<String> genreIds, Collection<String> languages, Collection<Integer> ratings) {
        HashMap<String, String> args = new HashMap<>();
        appendListValue(genreIds, args, "Genre ids");
        appendListValue(languages, args, "Languages");
        appendListValue(ratings, args, "Ratings");
        tagEvent("Filter", args);
    }

    /**
     * Before tagging, this calls SessionSummaryTracker.recordPlaybackStart, which forwards to the
     * session's recordSearch.
     */
    public void trackSearch(String query, int resultsFound, boolean completed) {
        SessionSummaryTracker.getInstance().recordPlaybackStart();

        Map<String, String> args = new HashMap<>();
        args.put("Query", query);
        args.put("Results found", String.valueOf(resultsFound));
        args.put("Completed", completed ? "Yes" : "No");
        tagEvent("Search", args);
    }

    public void tagEvent(String title, Map<String, String> args) {
        AppLog.debug(this, "Event: ", title, ". Args: ", args);
        Localytics.tagEvent(title, args);
        upload();
    }

    /**
     * Items are joined through toString with commas and no spaces, so ids a and b give "a,b".
     */
    private void appendListValue(Collection<?> items, Map<String, String> values, String key) {
        if (items != null && !items.isEmpty()) {
            StringBuilder commaSeparated = new StringBuilder();
            boolean isFirst = true;
            for (Object item : items) {
                if (!isFirst) commaSeparated.append(",");
                isFirst = false;
                commaSeparated.append(item.toString());
            }
            values.put(key, commaSeparated.toString());
        }
    }

    public void trackFavouriteAdded(String id, String type) {
        Map<String, String> args = new HashMap<>();
        args.put("Id", id);
        args.put("Type", type);
        tagEvent("Added to favourites", args);
    }

    public void trackFavouriteRemoved(String id, String type) {
        Map<String, String> args = new HashMap<>();
        args.put("Id", id);
        args.put("Type", type);
        tagEvent("Removed from favourites", args);
    }

    public void trackReminderAdded(String id) {
        Map<String, String> args = new HashMap<>();
        args.put("Id", id);
        tagEvent("Add reminder", args);
    }

    public void trackReminderRemoved(String id) {
        Map<String, String> args = new HashMap<>();
        args.put("Id", id);
        tagEvent("Remove reminder", args);
    }

    public void trackAppLaunch() {
        Map<String, String> args = new HashMap<>();
        args.put("Source", "Direct");
        tagEvent("App Launch", args);
    }

    /**
     * The message is resolved through LocalizedResources before sending, so the event carries text
     * rather than a resource id.
     */
    public void trackAppErrorRes(String errorType, @StringRes int resId) {
        trackAppError(errorType, LocalizedResources.getInstance().getString(resId));
    }

    /**
     * A null type, message or current screen leaves its key out, so the event may carry no
     * arguments at all.
     */
    public void trackAppError(String errorType, String message) {
        Map<String, String> args = new HashMap<>();
        if (errorType != null) {
            args.put("Type", errorType);
        }
        if (message != null) {
            args.put("Message", message);
        }
        if (currentScreen != null) {
            args.put("Screen", currentScreen);
        }
        tagEvent("App Error", args);
    }

    /**
     * Called from UncaughtExceptionTracker with the exception's simple class name.
     */
    public void trackAppCrash(String exceptionType) {
        Map<String, String> args = new HashMap<>();
        args.put("Exception", exceptionType);
        if (currentScreen != null) {
            args.put("Screen", currentScreen);
        }
        tagEvent("App Crashed", args);
    }
}
