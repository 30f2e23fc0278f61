/*
 * Selectable row that shows one string resource and is drawn with the simple-item layout.
 */
package com.talnemex.tv5.lebara.menu;

class SimpleMenuItem extends SelectableMenuItem {
  int textRes;

  public SimpleMenuItem(int textRes, String key) {
    super(key);
    this.textRes = textRes;
  }

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_SIMPLE;
  }
}
