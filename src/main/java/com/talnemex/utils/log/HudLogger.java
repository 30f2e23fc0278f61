/*
 * A singleton logger that sends messages to HUDDebug and ignores tags. error goes through
 * sendLogWithCode with a fixed code, while the other levels go through sendLog. It is offered only
 * after setEnabled(true), regardless of the debug setting, and each change of that flag calls
 * AppLog.rebuildSinks.
 */
package com.talnemex.utils.log;

import com.talnemex.utils.AppLog;
import com.talnemex.widgets.HUDDebug;

public final class HudLogger extends AbstractLogger {

	private static HudLogger instance;
	
	private boolean enabled = false;

	public static HudLogger getInstance() {
		if (instance == null)
			instance = new HudLogger();
		return instance;
	}

	public void setEnabled(boolean enabled) {
		// Only an actual change calls rebuildSinks, so repeating the current value does nothing.
		if (enabled != this.enabled) {
			this.enabled = enabled;
			AppLog.rebuildSinks();
		}
	}

	@Override
	protected boolean isEnabled() {
		return enabled;
	}

	@Override
	public void debug(String tag, String msg) {
		HUDDebug.sendLog(0, msg);
	}

	@Override
	public void info(String tag, String msg) {
		HUDDebug.sendLog(0, msg);
	}

	@Override
	public void error(String tag, String msg) {
		HUDDebug.sendLogWithCode(0, 0xffff0000, msg);
	}

	@Override
	public void verbose(String tag, String msg) {
		HUDDebug.sendLog(0, msg);
	}

	@Override
	public void warn(String tag, String msg) {
		HUDDebug.sendLog(0, msg);
	}

	private HudLogger() {
		// singleton
	}
}
