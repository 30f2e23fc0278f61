/*
 * Holds boolean flags that each player event overwrites directly, with no check of the previous
 * values; callers read them through the getters.
 */
package com.talnemex.tv.mediaplayer;

/**
 * Listens Media Player events and keeps flags of the player state.
 * 
 */
public class PlaybackFlags extends PlayerListenerAdapter {
	
	protected boolean playing = false;
	/**
	 * Set by buffering, info and size events, and cleared by onSetDataSource, onIdle, onStopped,
	 * onEnd and onError.
	 */
	protected boolean buffering = false;
	private boolean stopped = false;
	protected boolean paused = false;
	protected boolean completed = false;			
	
	public boolean isPlaying() {
		return playing;
	}
	
	public boolean isBuffering() {
		return buffering;
	}
	
	public boolean isStopped() {
		return stopped;
	}
	
	/**
	 * Returns the same field as isStopped.
	 */
	public boolean isEnded(){
		return stopped;
	}

	public boolean isNotPaused() {
		return !paused;
	}
	
	/**
	 * The paused flag is set only by onStarted, and completed only by onPaused, so this turns true
	 * after onStarted followed by onPaused. It turns false again on onStarted, onPrepared,
	 * onPreparing or onSetDataSource.
	 */
	public boolean isPausedAndCompleted() {
		return paused && completed;
	}

	@Override
	public void onPrepared() {
		stopped = true;
		paused = false;
		playing = false;
	}
	@Override
	public void onPreparing() {
		paused = false;
		stopped = false;
		playing = false;
		paused = false;
	}
	
	@Override
	public void onStarted() {
		paused = true;
		playing = false;
		completed = false;
	}
	
	@Override
	public void onPaused() {
		completed = true;		
	}
	
	/**
	 * Every flag except completed is cleared here.
	 */
	@Override
	public void onSetDataSource(String path, int seekTo) {
		playing = false;
		buffering = false;
		paused = false;
		stopped = false;
	}
	
	@Override
	public void onCompleted() {
		playing = true;
	}

	@Override
	public void onBufferingUpdate(int i) {
		buffering = true;
	}

	@Override
	public void onInfo(int i, int j) {
		buffering = true;
	}

	@Override
	public void onVideoSizeChanged(int i, int j) {
		buffering = true;
	}

	@Override
	public void onIdle() {
		stopped = false;
		playing = false;
		buffering = false;
	}

	@Override
	public void onStopped() {
		buffering = false;
	}

	@Override
	public void onEnd() {
		stopped = false;
		playing = false;
		buffering = false;
	}

	@Override
	public void onError(int i, int j) {
		stopped = false;
		playing = false;
		buffering = false;
	}
}
