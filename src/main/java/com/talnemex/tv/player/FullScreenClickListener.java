/*
 * Full-screen button click handler: it delegates to the controls, which hide the HUD and launch
 * any configured full-screen intent.
 */
package com.talnemex.tv.player;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {

  final HudControls controls;

  final HUD hud;

  FullScreenClickListener(HudControls hudControlsView, final HUD hud) {
    controls = hudControlsView;
    this.hud = hud;
  }

  @Override
  public void onClick(View v2) {
    controls.openFullScreenActivity();
  }

}
