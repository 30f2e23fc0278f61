/*
 * Shows one language choice. Clicking it writes the language onto the owning header, collapses the
 * menu, and passes the new code to LanguageManager.
 */
package com.talnemex.tv5.lebara.menu;

import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.LanguageManager;

class LanguageOptionViewHolder extends MenuViewHolder<LanguageOptionItem> {
  final TextView label;
  MenuAdapter adapter;

  public LanguageOptionViewHolder(View inflate) {
    super(inflate);
    label = (TextView) inflate.findViewById(R.id.text);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {
    this.adapter = adapter;
    label.setText(item.language.getName());
  }

  @Override
  public void onClick(View view) {
    // The adapter is null until the first bind, so clicks before then do nothing.
    if (adapter != null) {
      // Writes the choice straight onto the header item that produced this option.
      item.owner.selected = item.language;
      adapter.collapse();
      LanguageManager.getInstance().setCurrentLanguage(item.language.getIso2());
    }
  }
}
