/*
 * Selectable row carrying an image resource and a text resource; its key lets the adapter mark it
 * selected and route its clicks.
 */
package com.talnemex.tv5.lebara.menu;

final class IconMenuItem extends SelectableMenuItem {
  final int logoRes;
  final int textRes;

  public IconMenuItem(int logoRes, int textRes, String key) {
    super(key);
    this.logoRes = logoRes;
    this.textRes = textRes;
  }

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_ICON;
  }

}
