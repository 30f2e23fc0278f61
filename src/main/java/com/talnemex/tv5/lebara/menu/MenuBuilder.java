/*
 * Collects menu rows in call order, plus a key-to-item map for the keyed selectable rows, then
 * hands both lists and the chosen key to a new MenuAdapter. If a key repeats, the map keeps the
 * last item added under it.
 */
package com.talnemex.tv5.lebara.menu;

import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MenuBuilder {
  List<MenuItem2> items = new ArrayList<MenuItem2>();
  HashMap<String,SelectableMenuItem> itemsByKey = new HashMap<>();
  private String selectedKey;

  public MenuBuilder addIconItem(int logoRes, int textRes, String key) {
    IconMenuItem item = new IconMenuItem(logoRes, textRes, key);
    items.add(item);
    itemsByKey.put(key, item);
    return this;
  }

  /**
   * The adapter uses this items list directly as its displayed list, and copies it only for the
   * restore list.
   */
  public MenuAdapter build() {
    return new MenuAdapter(items, itemsByKey, selectedKey);
  }

  public MenuBuilder setSelectedKey(String key) {
    this.selectedKey = key;
    return this;
  }

  public MenuBuilder addLanguageItem(int logoRes, ArrayList<Language> languages) {
    // The current language is read once here to seed the header's first selection.
    final String currentIso2 = LanguageManager.getInstance().getCurrentLanguage();
    items.add(new LanguageItem(logoRes, languages, currentIso2));
    return this;
  }

  public MenuBuilder addAddLanguageItem() {
    items.add(new AddLanguageItem());
    return this;
  }

  public MenuBuilder addDivider() {
    items.add(new DividerItem());
    return this;
  }


  public MenuBuilder addSimpleItem(int textRes, String key) {
    SimpleMenuItem item = new SimpleMenuItem(textRes, key);
    items.add(item);
    itemsByKey.put(key, item);
    return this;
  }

  public MenuBuilder addSimpleHighlightedItem(int textRes, String key) {
    // Not put in itemsByKey, so selectItem can never mark this row, although its key still drives
    // the click intent.
    SimpleHighlightedMenuItem item = new SimpleHighlightedMenuItem(textRes, key);
    items.add(item);
    return this;
  }

}
