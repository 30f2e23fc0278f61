/*
 * Header row for the language chooser; it holds the full language list and the language currently
 * chosen, matched by its getIso2 code.
 */
package com.talnemex.tv5.lebara.menu;

import android.text.TextUtils;

import com.talnemex.tv5.lebara.data.Language;

import java.util.List;

final class LanguageItem extends MenuItem2 {
  final int logoRes;
  final List<Language> languages;
  Language selected;

  public LanguageItem(int logoRes, List<Language> languages, String currentIso2) {
    this.logoRes = logoRes;
    this.languages = languages;
    selectLanguage(currentIso2);
  }

  /**
   * Linear search for the first language whose getIso2 value equals isoCode. An empty or null
   * code, or no match, leaves the previous selection in place rather than clearing it.
   */
  protected void selectLanguage(String isoCode) {
    if (!TextUtils.isEmpty(isoCode))
      for (final Language language : languages) {
        if (TextUtils.equals(language.getIso2(), isoCode)) {
          selected = language;
          return;
        }
      }
  }

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_LANGUAGE_HEADER;
  }
}
