/*
 * Marks a menu row to be drawn with the divider layout and holder.
 */
package com.talnemex.tv5.lebara.menu;

class DividerItem extends MenuItem2 {

  @Override
  public int getViewType() {
    return MenuAdapter.TYPE_DIVIDER;
  }

}
