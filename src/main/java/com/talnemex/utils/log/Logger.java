/*
 * Declares five level methods, each taking a tag and a message. AndroidLogger, HudLogger and
 * LogWriter implement them.
 */
package com.talnemex.utils.log;

public interface Logger  {

	public void debug(final String tag, final String msg);
	
	public void info(final String tag, final String msg);
	
	public void error(final String tag, final String msg);
	
	public void verbose(final String tag, final String msg);
	
	public void warn(final String tag, final String msg);
}
