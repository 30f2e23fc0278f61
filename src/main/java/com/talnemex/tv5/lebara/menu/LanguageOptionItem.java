/*
 * One language choice in the expanded list; it keeps the header item it came from so that a click
 * can update that header's selection.
 */
package com.talnemex.tv5.lebara.menu;

import com.talnemex.tv5.lebara.data.Language;

class LanguageOptionItem extends MenuItem2 {

  public final LanguageItem owner;
  public final Language language;

  LanguageOptionItem(Language language, LanguageItem owner) {
    this.language = language;
    this.owner = owner;
  }

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_LANGUAGE_SELECTION;
  }
}
