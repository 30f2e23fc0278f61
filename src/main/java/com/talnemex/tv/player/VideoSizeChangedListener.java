/*
 * Callback through which a Player reports new video width and height.
 */
package com.talnemex.tv.player;

public interface VideoSizeChangedListener {
  void onVideoSizeChanged2(Player player, int width, int height);
}
