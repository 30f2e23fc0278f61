/*
 * Implemented by a content fragment that wants to refresh when LanguageCheckFragment sees a new
 * app language.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

public interface LanguageChangeListener {
    void onLanguageChanged();
}
