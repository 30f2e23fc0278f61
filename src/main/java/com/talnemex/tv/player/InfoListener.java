/*
 * Callback carrying two info codes from a Player, returning a boolean.
 */
package com.talnemex.tv.player;

public interface InfoListener {
  boolean onInfo(Player player, int what, int extra);
}
