/*
 * Base of every menu row; the view type picks the layout and the holder.
 */
package com.talnemex.tv5.lebara.menu;

abstract class MenuItem2 {
  public abstract int getViewType();
}
