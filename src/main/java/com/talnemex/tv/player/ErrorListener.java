/*
 * Callback a Player calls with two error codes, returning a boolean.
 */
package com.talnemex.tv.player;

public interface ErrorListener {
  boolean onError(Player player, int what, int extra);
}
