/*
 * Watches a content fragment for app-language changes and calls its onLanguageChanged when one is
 * seen. It keeps the last language it acted on across saved state and compares it with
 * LanguageManager on each resume. A LanguageReceiver registered for "language_selected" reacts
 * immediately. Both paths end in notifyLanguageChanged, which calls the fragment only if it
 * implements LanguageChangeListener and is still added.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.fragments.listeners.BasePageListener;
import com.talnemex.tv5.lebara.catalog.LanguageManager;

public class LanguageCheckFragment extends BasePageListener {
    /**
     * Package-private so LanguageReceiver can record a language it has already handled.
     */
    String lastLanguage;

    @Override
    public void onCreated(ContentFragment fragment, Bundle savedInstanceState) {
        super.onCreated(fragment, savedInstanceState);
        if (savedInstanceState != null)
            lastLanguage = savedInstanceState.getString("key_last_language");
        else
            lastLanguage = LanguageManager.getInstance().getCurrentLanguage();

        LanguageReceiver receiver = new LanguageReceiver(this, fragment);

        fragment.registerReceiver(receiver, new IntentFilter("language_selected"));
    }

    @Override
    public void onSaveState(ContentFragment fragment, Bundle outState) {
        super.onSaveState(fragment, outState);
        outState.putString("key_last_language", lastLanguage);
    }

    @Override
    public void onResumed(ContentFragment fragment) {
        super.onResumed(fragment);
        String currentLanguage = LanguageManager.getInstance().getCurrentLanguage();
        // A null lastLanguage forces one notification. Otherwise, e.g. last "en" and current "de"
        // notifies and records "de", so the next resume stays quiet.
        if (lastLanguage == null || !TextUtils.equals(currentLanguage, lastLanguage)) {
            lastLanguage = currentLanguage;
            notifyLanguageChanged(fragment);
        }
    }

    protected void notifyLanguageChanged(ContentFragment fragment) {
        if (fragment instanceof LanguageChangeListener && fragment.isAdded()) {
            ((LanguageChangeListener) fragment).onLanguageChanged();
        }
    }

}
