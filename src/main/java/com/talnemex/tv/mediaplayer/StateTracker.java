/*
 * Follows the player lifecycle as a single int state. Each lifecycle event calls transitionTo with
 * a fixed target, which records it and reports the old and new values to the listener. Transitions
 * are not validated, so any event order is accepted. Attach, size, seek, info and buffering events
 * leave the state unchanged. Subclasses hook in either by calling super or by overriding
 * transitionTo.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.tv.player.Player;

public class StateTracker implements PlayerListener {
	public static final int STATE_INITIALIZED = 0x1;
	public static final int STATE_PREPARING = 0x2;
	public static final int STATE_PREPARED = 0x3;
	public static final int STATE_STARTED = 0x4;
	public static final int STATE_STOPPED = 0x5;
	public static final int STATE_PAUSED = 0x6;
	public static final int STATE_PLAYBACK_COMPLETED = 0x7;
	public static final int STATE_END = 0x8;
	public static final int STATE_ERROR = 0x9;
	public static final int STATE_IDLE = 0x0;
	
	/**
	 * Starts as idle (0), so the first report has 0 as the old value; for example, onSetDataSource
	 * then onPreparing report (0, 1) and then (1, 2).
	 */
	private int state = STATE_IDLE;	
	private final StateListener listener;
	
	public StateTracker(StateListener tracker) {
		super();
		this.listener = tracker;
	}

	@Override
	public void onAttach(Player player) { }
	@Override
	public void onVideoSizeChanged(int i, int j) { }
	@Override
	public void onSeekComplete() { }
	@Override
	public void onInfo(int i, int j) { }
	@Override
	public void onBufferingUpdate(int i) { }
	
	@Override
	public void onIdle() {
		transitionTo(STATE_IDLE);
	}
	@Override
	public void onSetDataSource(String path, int seekTo) {
		transitionTo(STATE_INITIALIZED);
	}
	@Override
	public void onPreparing() {
		transitionTo(STATE_PREPARING);		
	}
	@Override
	public void onPrepared() {
		transitionTo(STATE_PREPARED);	
	}
	@Override
	public void onStarted() {
		transitionTo(STATE_STARTED);
	}	
	@Override
	public void onStopped() {
		transitionTo(STATE_STOPPED);
	}
	@Override
	public void onPaused() {
		transitionTo(STATE_PAUSED);
	}
	@Override
	public void onCompleted() {
		transitionTo(STATE_PLAYBACK_COMPLETED);
	}
	@Override
	public void onEnd() {
		transitionTo(STATE_END);
	}
	@Override
	public void onError(int i, int j) {
		transitionTo(STATE_ERROR);
	}

	/**
	 * The listener is dereferenced on every call, so a null listener works only with a subclass
	 * that overrides this method.
	 */
	protected void transitionTo(int state) {
		int old = this.state;
		this.state = state;
		listener.onStateChanged(old, state);
	}
	
}
