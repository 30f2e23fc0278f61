/*
 * Mutable playback options tied to a settings object; dataSource starts as an empty string rather
 * than null.
 */
package com.talnemex.tv.player;

public class PlaybackOptions {

  final PlayerSettings2 settings;

  public boolean enabled;

  public String dataSource;

  public boolean paused;

  public PlaybackOptions(PlayerSettings2 settings) {
    this.settings = settings;
    dataSource = "";
  }
}
