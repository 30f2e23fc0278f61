/*
 * Adapts PlayerListener events to PlayerCallbacks, adding the Player saved by onAttach to each
 * call. Before onAttach that Player is null and is passed on as null. onEnd is reported as onIdle,
 * onCompleted as onCompletion, and size changes as onVideoSizeChanged2.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.tv.player.Player;

public final class PlayerEventDispatcher implements PlayerListener {

	private final PlayerCallbacks listener;
	private final BundleProvider bundleProvider;
	/**
	 * Set only by onAttach; every forwarded event reads it.
	 */
	private Player player;

	public PlayerEventDispatcher(PlayerCallbacks listener, BundleProvider bundleProvider) {
		super();
		this.listener = listener;
		this.bundleProvider = bundleProvider;
	}

	@Override
	public void onAttach(Player player) {
		this.player = player;
		this.listener.onPlayerAttached(player);
	}

	@Override
	public void onIdle() {
		this.listener.onIdle(player);
	}

	@Override
	public void onSetDataSource(String path, int seekTo) {
		bundleProvider.getExtras();
		this.listener.onDataSourceSet(player, path, seekTo);
	}
	
	@Override
	public void onPreparing() {
		this.listener.onPreparing(player);
		// The listener hears about preparing first; auto-play is then turned on only if a player
		// has been attached.
		if(player != null) {
			player.setAutoPlay(true);
		}
	}
	
	@Override
	public void onStarted() {
		this.listener.onStarted(player);
	}
	
	@Override
	public void onStopped() {
		this.listener.onStopped(player);
	}

	@Override
	public void onPaused() {
		this.listener.onPaused(player);
	}

	@Override
	public void onEnd() {
		this.listener.onIdle(player);
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		listener.onVideoSizeChanged2(player, width, height);
	}	
	
	@Override
	public void onBufferingUpdate(int percent) {
		listener.onBufferingUpdate(player, percent);
	}	
	
	@Override
	public void onCompleted() {
		listener.onCompletion(player);
	}
	
	@Override
	public void onError(int what, int extra) {
		listener.onError(player, what, extra);
	}
	
	@Override
	public void onInfo(int what, int extra) {
		listener.onInfo(player, what, extra);
	}
	
	@Override
	public void onPrepared() {
		listener.onPrepared(player);		
	}
	
	@Override
	public void onSeekComplete() {
		listener.onSeekComplete(player);
	}
}
