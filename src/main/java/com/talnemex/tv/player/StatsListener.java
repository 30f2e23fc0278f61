/*
 * Callback given the current PlaybackStats object in onStatsUpdated.
 */
package com.talnemex.tv.player;

public interface StatsListener {

	void onStatsUpdated(PlaybackStats stats);
}
