/*
 * Receives player events with the originating Player as an argument; PlayerEventDispatcher turns
 * each PlayerListener event into a call on this interface. It also takes the events of the
 * listener types it extends, HTTP responses as a ResponseHandler, and a Bundle of extras.
 */
package com.talnemex.tv.mediaplayer;

import android.os.Bundle;

import com.talnemex.tv.player.BufferingListener;
import com.talnemex.tv.player.CompletionListener;
import com.talnemex.tv.player.ErrorListener;
import com.talnemex.tv.player.InfoListener;
import com.talnemex.tv.player.Player;
import com.talnemex.tv.player.PreparedListener;
import com.talnemex.tv.player.SeekCompleteListener;
import com.talnemex.tv.player.VideoSizeChangedListener;
import com.talnemex.utils.http.ResponseHandler;

public interface PlayerCallbacks extends BufferingListener, PreparedListener, ErrorListener, InfoListener, CompletionListener, SeekCompleteListener, VideoSizeChangedListener, ResponseHandler {
	
	void onExtras(Bundle extras);
	
	void onPlayerAttached(Player player);
	
	void onPaused(Player player);

	void onStarted(Player player);

	void onPreparing(Player player);

	/**
	 * Receives the path and seek position that came with the data source event.
	 */
	void onDataSourceSet(Player player, String path, int seekTo);

	void onIdle(Player player);
	
	void onStopped(Player player);
	
}
