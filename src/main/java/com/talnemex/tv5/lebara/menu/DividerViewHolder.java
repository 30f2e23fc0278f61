/*
 * Holder for divider rows, which bind nothing and never register a click listener because
 * attachClickListener is overridden with an empty body.
 */
package com.talnemex.tv5.lebara.menu;

import android.view.View;

class DividerViewHolder extends MenuViewHolder {

  public DividerViewHolder(View view) {
    super(view);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {

  }

  @Override
  public void onClick(View view) {
  }

  @Override
  protected void attachClickListener(View view) {

  }
}
