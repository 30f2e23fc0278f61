/*
 * Declares getLogger; the providers here return null while their logger is off.
 */
package com.talnemex.utils.log;

public interface LoggerProvider {

	public Logger getLogger();

}
