/*
 * Callback through which a Player reports its buffering progress as a percent.
 */
package com.talnemex.tv.player;

public interface BufferingListener {
  void onBufferingUpdate(Player mp, int percent);
}
