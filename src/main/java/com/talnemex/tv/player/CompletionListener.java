/*
 * Callback through which a Player signals completion, passing itself.
 */
package com.talnemex.tv.player;

public interface CompletionListener {
  void onCompletion(Player player);
}
