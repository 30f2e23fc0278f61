/*
 * Implements every PlayerListener method with an empty body. A subclass such as PlaybackFlags then
 * overrides only the events it needs and ignores the rest.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.tv.player.Player;

public class PlayerListenerAdapter implements PlayerListener {

	/**
	 * Ignores the player; a subclass that needs it must override this method and store it.
	 */
	@Override
	public void onAttach(Player player) { }	
	@Override
	public void onVideoSizeChanged(int i, int j) { }
	@Override
	public void onSeekComplete() { }
	@Override
	public void onInfo(int i, int j) { }
	@Override
	public void onError(int i, int j) { }
	@Override
	public void onCompleted() { }
	@Override
	public void onBufferingUpdate(int i) { }
	@Override
	public void onSetDataSource(String path, int seekTo) { }
	@Override
	public void onIdle() { }
	@Override
	public void onEnd() { }
	@Override
	public void onPaused() { }
	@Override
	public void onStopped() { }
	@Override
	public void onStarted() { }
	@Override
	public void onPreparing() { }
	@Override
	public void onPrepared() { }
	
}
