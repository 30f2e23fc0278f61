/*
 * Callback through which a Player signals that it has finished preparing.
 */
package com.talnemex.tv.player;

public interface PreparedListener {
  void onPrepared(Player player);
}
