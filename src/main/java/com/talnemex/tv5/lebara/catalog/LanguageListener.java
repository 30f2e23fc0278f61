package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.loader.ResponseHandler;

import java.util.ArrayList;

/**
 * Rebuilds the LanguageManager map from iso2 code to language name out of each response's
 * languages list. The map is cleared first, so a response without the list leaves it empty.
 */
class LanguageListener implements ResponseHandler {

    final LanguageManager manager;

    LanguageListener(LanguageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Context context, int responseCode, Bundle headers, Bundle bundle, Bundle bundle1) {
        // This fills only the in-memory name map, which getLanguageName and getAvailableLanguages
        // read.
        final ArrayList<Parcelable> languages = headers.getParcelableArrayList("languages");
        manager.languageNames.clear();
        if (languages != null) {
            for (Parcelable p : languages) {
                Language value = (Language) p;
                manager.languageNames.put(value.getIso2(), value.getName());
            }
        }
    }
}
