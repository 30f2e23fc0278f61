/*
 * Runnable that StreamPingService schedules during a pause; each run logs a line and sends one
 * ping to the stored url.
 */
package com.talnemex.tv.mediaplayer;

import com.talnemex.utils.AppLog;

class PingTask implements Runnable {
	final StreamPingService owner;
	final String url;
	
	PingTask(StreamPingService owner, String url) {
        super();
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void run() {
		AppLog.debug(owner, "send on pause ping");
		StreamPingService.sendPing(url);
	}
	
}
