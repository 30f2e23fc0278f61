/*
 * Click handler for the close button: a click calls hide on the HUD held by the controls.
 */
package com.talnemex.tv.player;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final HudControls controls;

  final HUD hud;

  CloseClickListener(HudControls hudControlsView, final HUD hud) {
    controls = hudControlsView;
    this.hud = hud;
  }

  @Override
  public void onClick(View v2) {
    controls.hud.hide();
  }

}
