/*
 * Tracks which content languages the user selected and which one is current. Selected iso2 codes
 * are saved to preferences from a languages response and mirrored to the analytics tracker.
 * Separately, LanguageListener fills the in-memory map of language names. getAvailableLanguages
 * keeps only saved codes that also have names, so it stays empty until that listener has run.
 * getCurrentLanguage falls back to the first available code and persists it, and getList supplies
 * language codes for request arguments.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.e.args.StringListSource;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LanguageManager implements StringListSource, ResponseHandler {

    private static LanguageManager instance = new LanguageManager();

    /**
     * Package-private so LanguageListener can fill it; keys are iso2 codes and values are display
     * names.
     */
    HashMap<String, String> languageNames = new HashMap<String, String>();
    private ResponseHandler listener = new LanguageListener(this);

    public static synchronized LanguageManager getInstance() {
        return instance;
    }

    public ResponseHandler getListener() {
        return listener;
    }

    @Override
    public List<String> getList(final Bundle extra) {
        // Priority is an explicit languages list, then a single language, then a non-empty query,
        // which returns null; anything else falls back to the current language. Example: extras
        // with only query "news" give null, and empty extras give the current language as a
        // one-element list.
        if (extra.containsKey("languages")) {
            return extra.getStringArrayList("languages");
        } else if (extra.containsKey("language")) {
            String lang = extra.getString("language");
            return Collections.singletonList(lang);
        } else if (extra.containsKey("query") && !TextUtils.isEmpty(extra.getString("query"))) {
            return null;
        }
        return getDefaultLanguages();
    }

    @Override
    public void onResponse(Context context, int responseCode, Bundle headers, Bundle bundle, Bundle bundle1) {
        // Codes keep response order, and an absent or empty list ends up removing the saved
        // languages.
        final ArrayList<Parcelable> languages = headers.getParcelableArrayList("languages");
        ArrayList<String> langs = new ArrayList<String>();
        if (languages != null && !languages.isEmpty()) {
            for (Parcelable p : languages) {
                Language value = (Language) p;
                langs.add(value.getIso2());
            }
        }
        saveLanguages(langs);
    }

    private void saveLanguages(ArrayList<String> langs) {
        // Empty and absent are handled alike: the preference is removed, so isLanguageUnset
        // becomes true again.
        if (langs != null && !langs.isEmpty()) {
            Preferences.putStringList("languages", langs);
            LocalyticsTracker.getInstance().setArrayAttribute("Languages Selected", langs.toArray(new String[langs.size()]));
        } else {
            Preferences.remove("languages");
            LocalyticsTracker.getInstance().deleteAttribute("Languages Selected");
        }
    }

    public boolean isLanguageUnset() {
        return !Preferences.contains("languages");
    }

    @NonNull
    public ArrayList<String> getAvailableLanguages() {
        List<String> languages = Preferences.getStringList("languages");
        ArrayList<String> result = new ArrayList<String>();
        // Result order follows the saved preference list, and saved codes without a known name are
        // dropped.
        if (languageNames != null && languages != null) {
            for (String lang : languages) {
                if (languageNames.containsKey(lang)) {
                    result.add(lang);
                }
            }
        }
        return result;
    }

    public List<String> getDefaultLanguages() {
        final String lang = getCurrentLanguage();
        return TextUtils.isEmpty(lang) ? new ArrayList<String>(0) : Collections.singletonList(lang);
    }

    public String getCurrentLanguage() {
        final String currentLanguage = Preferences.getString("language");
        final List<String> availableLanguages = getAvailableLanguages();
        String result = currentLanguage;
        // Replaces the stored language when it is empty, or when available languages exist and the
        // stored one is not among them. Example: with stored "de" and available [en, fr], "en" is
        // saved and returned. With no available languages, the stored value is returned unchanged,
        // even if empty.
        if (TextUtils.isEmpty(result) || !availableLanguages.isEmpty() && !availableLanguages.contains(result)) {
            if (!availableLanguages.isEmpty()) {
                // This persists the fallback and broadcasts language_selected, so merely reading
                // the current language can have side effects.
                setCurrentLanguage(availableLanguages.get(0));
                result = availableLanguages.get(0);
            }
        }
        return result;
    }

    /**
     * The language_selected broadcast goes out even when lang is null; only the analytics
     * attribute is skipped.
     */
    public void setCurrentLanguage(String lang) {
        Preferences.putString("language", lang);
        TvApplication.showHudNow().getMessenger().send(new Intent("language_selected"));
        if (lang != null) {
            LocalyticsTracker.getInstance().setStringAttribute("Last Selected Language", lang);
        }
    }


    public String getCurrentLanguageName() {
        return getLanguageName(getCurrentLanguage());
    }

    /**
     * Returns null for codes that LanguageListener has not loaded.
     */
    public String getLanguageName(String iso2) {
        return languageNames.get(iso2);
    }
}
