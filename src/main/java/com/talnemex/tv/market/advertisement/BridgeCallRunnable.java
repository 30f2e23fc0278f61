package com.talnemex.tv.market.advertisement;

/**
 * Makes a tmHandler call from page script again on the main thread: close, or else init.
 */
class BridgeCallRunnable implements Runnable
{
	final MraidJsBridge bridge;
	final boolean close;

	BridgeCallRunnable(MraidJsBridge bridge, boolean close) {
		this.bridge = bridge;
		this.close = close;
	}

	@Override
	public void run() {
		if (close) bridge.close(); else bridge.init();
	}
}
