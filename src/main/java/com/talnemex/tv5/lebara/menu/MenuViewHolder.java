/*
 * Base holder that registers itself as the row's click listener when constructed, stores the bound
 * item cast to its type, and leaves drawing and click handling to subclasses. bind must run before
 * updateView or onClick touches item.
 */
package com.talnemex.tv5.lebara.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.app.TvApplication;

abstract class MenuViewHolder<T extends MenuItem2> extends RecyclerView.ViewHolder implements View.OnClickListener {
  protected T item;

  public MenuViewHolder(View itemView) {
    super(itemView);
    // Runs inside the constructor, so an override runs before any subclass field is assigned.
    attachClickListener(itemView);
  }

  protected void attachClickListener(View itemView) {
    itemView.setOnClickListener(this);
  }

  protected abstract void updateView(MenuAdapter adapter);

  public final void bind(MenuItem2 nxMenuItem, MenuAdapter adapter) {
    this.item = ((T) nxMenuItem);
    updateView(adapter);
  }


  /**
   * The page string becomes the intent action, with an empty extras bundle, sent through the
   * messenger from TvApplication.showHudNow().
   */
  protected void sendIntent(String page){
    Intent intent = new Intent(page);
    intent.putExtras(new Bundle());
    TvApplication.showHudNow().getMessenger().send(intent);
  }
}
