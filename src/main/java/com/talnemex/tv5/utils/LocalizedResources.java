/*
 * Lazily created singleton that returns app strings in English whatever the device locale, by
 * building a second Resources object over the application's assets and display metrics with an
 * English configuration.
 */
package com.talnemex.tv5.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.talnemex.tv5.app.TvApplication;

import java.util.Locale;

public class LocalizedResources {

    private static LocalizedResources instance = null;

    private final Resources resources;

    public static LocalizedResources getInstance() {
        if (instance == null) {
            instance = new LocalizedResources();
        }
        return instance;
    }

    private LocalizedResources() {
        Resources resources = TvApplication.showHudNow().getResources();
        final Configuration configuration = new Configuration();
        configuration.locale = Locale.ENGLISH;
        // Only the locale is set here, so other configuration fields keep the defaults of a new
        // Configuration rather than the device's values.
        this.resources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
    }

    public String getString(@StringRes int resId) {
        return resources.getString(resId);
    }

}
