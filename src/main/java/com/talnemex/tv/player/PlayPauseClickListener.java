/*
 * Toggles pause and resume on the HUD player when the play/pause button is clicked, keeping the
 * state in its own flag and swapping the button icon to match.
 */
package com.talnemex.tv.player;

import android.view.View;

import com.talnemex.baselib.DrawableIds;

class PlayPauseClickListener implements View.OnClickListener {

  final HudControls controls;

  final HUD hud;

  private boolean paused = false;

  PlayPauseClickListener(HudControls hudControlsView, final HUD hud) {
    controls = hudControlsView;
    this.hud = hud;
  }

  @Override
  public void onClick(View v2) {
    // Clicks do nothing unless the HUD reports a duration.
    if (controls.hud.hasDuration()) {
      if (!paused) {
        // Cancels the pending auto-hide so the controls stay up while paused.
        controls.uiHandler.removeCallbacks(controls.hideControlsTask);
        controls.hud.pausePlayer();
        paused = true;
        controls.playPauseButton.setBackgroundResource(DrawableIds.ic_action_play);
      } else {
        // Resuming toggles visibility, which hides the controls because the button only shows
        // while they are visible.
        controls.setControlsVisible(!controls.controlsVisible);
        controls.hud.resumePlayer();
        paused = false;
        controls.playPauseButton.setBackgroundResource(DrawableIds.ic_action_pause);
      }
    }
  }

}
