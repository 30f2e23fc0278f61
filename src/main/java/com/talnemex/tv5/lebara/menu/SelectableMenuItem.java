/*
 * Row with a key used for click intents and a selected flag set by the adapter.
 */
package com.talnemex.tv5.lebara.menu;

public abstract class SelectableMenuItem extends MenuItem2  {

  final String key;

  boolean selected;

  protected SelectableMenuItem(String key) {
    this.key = key;
  }

}
