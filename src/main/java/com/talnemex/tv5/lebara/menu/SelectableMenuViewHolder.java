/*
 * Paints the highlight background on the selected row and a transparent one otherwise, and sends
 * the item's key as an intent on click.
 */
package com.talnemex.tv5.lebara.menu;

import android.view.View;

import com.lebara.lebaraplay.R;

public class SelectableMenuViewHolder<T extends SelectableMenuItem> extends MenuViewHolder<T> {
  public SelectableMenuViewHolder(View view) {
    super(view);
  }

  @Override
  protected void updateView(MenuAdapter adapter) {
    if (item.selected) {
      itemView.setBackgroundColor(itemView.getResources().getColor(R.color.color_control_highlight_transparent));
    } else {
      itemView.setBackgroundColor(itemView.getResources().getColor(android.R.color.transparent));
    }
  }

  @Override
  public void onClick(View view) {
    // Rows built with a null key do nothing when clicked.
    if (item.key != null) {
      sendIntent(item.key);
    }
  }

}
