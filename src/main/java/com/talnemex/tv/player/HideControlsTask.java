/*
 * Runnable that the controls post with a delay; when it fires, it hides their buttons and progress
 * bar.
 */
package com.talnemex.tv.player;

class HideControlsTask implements Runnable {

  final HudControls controls;

  final HUD hud;

  HideControlsTask(HudControls hudControls, final HUD hud) {
    controls = hudControls;
    this.hud = hud;
  }

  @Override
  public void run() {
    controls.setControlsVisible(false);
  }

}
