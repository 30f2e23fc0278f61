/*
 * Drives the language header row. On bind it refreshes the item's selection from LanguageManager
 * and shows that language's name. A click toggles the adapter between the full menu and an
 * expanded list. That list holds one option row for each language LanguageManager reports as
 * available, leaving out the selected one, followed by the add-language row.
 */
package com.talnemex.tv5.lebara.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Language;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class LanguageItemViewHolder extends MenuViewHolder<LanguageItem> {
  private final ImageView logo;
  private final TextView label;
  /**
   * Kept from the last bind because clicks arrive without the adapter; it stays null until the
   * first bind, so earlier clicks are ignored.
   */
  private MenuAdapter adapter;

  public LanguageItemViewHolder(View inflate) {
    super(inflate);
    logo = (ImageView) inflate.findViewById(R.id.logo);
    label = (TextView) inflate.findViewById(R.id.text);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {
    this.adapter = adapter;
    item.selectLanguage(LanguageManager.getInstance().getCurrentLanguage());
    logo.setImageResource(item.logoRes);
    label.setText(item.selected == null ? "" : item.selected.getName());
  }

  @Override
  public void onClick(View view) {
    if (adapter != null) {
      if (adapter.expanded) {
        adapter.collapse();
      } else {
        showLanguages();
      }
    }
  }

  protected void showLanguages() {
    final ArrayList<String> availableLanguages = LanguageManager.getInstance().getAvailableLanguages();

    final List<MenuItem2> options = new ArrayList<MenuItem2>();
    // A hash set turns each availability check into a constant-time lookup instead of a list scan.
    final HashSet<String> langCodes = new HashSet<String>(availableLanguages);
    // offer every available language except the one already selected
    for (final Language language : item.languages) {
        if (langCodes.contains(language.getIso2()) && !TextUtils.equals(item.selected == null ? null : item.selected.getIso2(), language.getIso2())) {
          options.add(new LanguageOptionItem(language, this.item));
        }
    }
    // The add-language row always comes last, after the language options.
    options.add(new AddLanguageItem());
    adapter.expand(LanguageItemViewHolder.this, options);
  }



}
