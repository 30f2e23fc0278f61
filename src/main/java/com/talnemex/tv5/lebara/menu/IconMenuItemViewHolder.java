/*
 * Binds an icon row: the parent sets the selection background, then the logo and label are filled
 * from the item's resource ids.
 */
package com.talnemex.tv5.lebara.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;

final class IconMenuItemViewHolder extends SelectableMenuViewHolder<IconMenuItem> {
  private final ImageView logo;
  private final TextView label;

  public IconMenuItemViewHolder(View inflate) {
    super(inflate);
    logo = (ImageView) inflate.findViewById(R.id.logo);
    label = (TextView) inflate.findViewById(R.id.text);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {
    // Calling super first keeps the selected or transparent background in step with the item's
    // selected flag.
    super.updateView(adapter);
    logo.setImageResource(item.logoRes);
    label.setText(item.textRes);
  }
}
