/*
 * Marks a menu row to be drawn with the add-language layout and holder.
 */
package com.talnemex.tv5.lebara.menu;

class AddLanguageItem extends MenuItem2 {

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_ADD_LANG;
  }
}
