/*
 * Callback a Player uses to signal that a seek has finished.
 */
package com.talnemex.tv.player;

public interface SeekCompleteListener {
  void onSeekComplete(Player mp);
}
