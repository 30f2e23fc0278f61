/*
 * Binds both simple row types: the parent sets the selection background, then the label shows the
 * item's string resource.
 */
package com.talnemex.tv5.lebara.menu;

import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;

class SimpleMenuItemViewHolder extends SelectableMenuViewHolder<SimpleMenuItem> {
  private final TextView label;

  public SimpleMenuItemViewHolder(View inflate) {
    super(inflate);
    label = (TextView) inflate.findViewById(R.id.text);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {
    super.updateView(adapter);
    label.setText(item.textRes);
  }
}
