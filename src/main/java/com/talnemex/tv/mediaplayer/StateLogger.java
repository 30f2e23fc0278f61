/*
 * StateListener that logs each transition with both state names and the milliseconds since the
 * previous change, and remembers the latest state for toString.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.utils.AppLog;

final class StateLogger implements StateListener {
	/**
	 * Starts at construction, so the first delay measures the time since this logger was created.
	 */
	private long lastChangeTime = System.currentTimeMillis();
	/**
	 * -1 matches no state, so toString reports the default name until the first change.
	 */
	private int state = -1;
	
	public StateLogger() {
	}

	@Override
	public void onStateChanged(int old, int active) {
		state = active;
		long now = System.currentTimeMillis();
		long delay = now - lastChangeTime;
		lastChangeTime = now;
		AppLog.debug("MediaPlayerLoggerState",
				"on state changed: from ", stateName(old), " to ", stateName(active),
					". (ms)", delay);
	}
	
	@Override
	public String toString() {
		return "State - " + stateName(state);
	}

	/**
	 * Names are padded to eleven characters so the log columns line up.
	 */
	private static final String stateName(int state) {
		switch (state) {
		case StateTracker.STATE_IDLE:
			return "Idle       ";
		case StateTracker.STATE_INITIALIZED:
			return "Initialized";
		case StateTracker.STATE_PREPARING:
			return "Preparing  ";
		case StateTracker.STATE_PREPARED:
			return "Prepared   ";
		case StateTracker.STATE_STARTED:
			return "Started    ";
		case StateTracker.STATE_STOPPED:
			return "Stopped    ";
		case StateTracker.STATE_PAUSED:
			return "Paused     ";
		case StateTracker.STATE_PLAYBACK_COMPLETED:
			return "Playback completed";
		case StateTracker.STATE_END:
			return "End        ";
		case StateTracker.STATE_ERROR:
			return "Error      ";
		default:
			return "Uknown     ";
		}
	}

}
