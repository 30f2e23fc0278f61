/*
 * Sends each level straight to the matching android.util.Log method with the caller's tag. Through
 * the inherited getLogger it is offered only while debug logging is enabled.
 */
package com.talnemex.utils.log;

import android.util.Log;

public class AndroidLogger extends AbstractLogger {

	@Override
	public void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

}
