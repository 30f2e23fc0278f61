/*
 * Simple text row that changes only the view type, so it gets the highlighted layout.
 */
package com.talnemex.tv5.lebara.menu;

class SimpleHighlightedMenuItem extends SimpleMenuItem {

  public SimpleHighlightedMenuItem(int textRes, String key) {
    super(textRes, key);
  }

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_SIMPLE_HIGHLIGHTED;
  }
}
