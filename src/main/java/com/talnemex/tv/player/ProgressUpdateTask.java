/*
 * Self-rescheduling runnable that copies the HUD's current position into the progress bar every
 * 400 ms while the HUD reports a duration.
 */
package com.talnemex.tv.player;

class ProgressUpdateTask implements Runnable {

  final HudControls controls;

  final HUD hud;

  ProgressUpdateTask(HudControls hudControlsView, final HUD hud) {
    controls = hudControlsView;
    this.hud = hud;
  }

  @Override
  public void run() {
    if (controls.hud.hasDuration() && (controls.progressBar != null)) {
      controls.progressBar.setProgress(controls.hud.currentPosition());
      controls.uiHandler.postDelayed(controls.progressUpdateTask, 400);
    }
  }

}
