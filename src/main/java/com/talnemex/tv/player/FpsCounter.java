/*
 * Counts frames from nanosecond timestamps and, each time the window reaches one second, logs the
 * count, stores it in lastFps under a lock and restarts the window.
 */
package com.talnemex.tv.player;

import com.talnemex.utils.AppLog;

class FpsCounter {
	private int frameCount = 0;
	private int windowFrameCount = 0;
	private long windowStartTs = 0;
	private int lastFps = -1;

	protected void onFrame(long timestamp) {
		// The first timestamp only opens the window and is not counted.
		if (windowStartTs == 0)
			windowStartTs = timestamp;
		else {
			if(windowFrameCount ++ == 24) {
				windowFrameCount = 0;
			}
			if(frameCount++ >= Integer.MAX_VALUE)
				frameCount = 0;
			long durationInMs = (timestamp - windowStartTs)/1000000;
			if (durationInMs >= 1000) {
				AppLog.info(this, "[FPSCounter] rendering fps=", frameCount, " diffMs=", durationInMs);
				windowStartTs = timestamp;
				synchronized(this) {
					lastFps = frameCount;
				}
				this.frameCount = 0;
			}
		}
	}
}
