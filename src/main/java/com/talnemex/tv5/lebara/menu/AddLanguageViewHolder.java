/*
 * Holder for the add-language row. It has nothing to bind, and a click sends an intent for the
 * languages page through the shared messenger.
 */
package com.talnemex.tv5.lebara.menu;

import android.view.View;

import com.talnemex.tv5.lebara.pages.PageNames;

public class AddLanguageViewHolder extends MenuViewHolder<AddLanguageItem> {

  public AddLanguageViewHolder(View inflate) {
    super(inflate);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {

  }

  @Override
  public void onClick(View view) {
    sendIntent(PageNames.languagesPage);
  }

}
