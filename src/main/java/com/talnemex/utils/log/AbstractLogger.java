/*
 * getLogger returns this logger while isEnabled holds and null otherwise. isEnabled defaults to
 * AppLog.isDebugEnabled.
 */
package com.talnemex.utils.log;

import com.talnemex.utils.AppLog;

public abstract class AbstractLogger implements Logger, LoggerProvider {

	@Override
	public Logger getLogger() {
		return !isEnabled() ? null : this;
	}

	protected boolean isEnabled() {
		return AppLog.isDebugEnabled();
	}

}
