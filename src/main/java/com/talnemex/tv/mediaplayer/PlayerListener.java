/*
 * Lifecycle and media events that a player reports to observers, without a Player argument.
 * onAttach supplies the player once, so implementations that need it can keep it.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.tv.player.Player;

public interface PlayerListener {
	
	void onAttach(Player player);
	
	void onIdle();
	void onEnd();	
	void onCompleted();	
	
	void onPreparing();
	void onPrepared();
	void onError(int what, int extra);	
	
	void onSetDataSource(String path, int seekTo);
	void onStarted();	
	
	void onStopped();
	void onPaused();
	
	void onSeekComplete();
	
	void onBufferingUpdate(int percent);
	void onInfo(int what, int extra);
	
	void onVideoSizeChanged(int width, int height);
		
}
