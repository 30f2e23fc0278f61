/*
 * Declares a single no-argument boolean query, isBackHandled, for implementers.
 */
package com.talnemex.baselib.app;

public interface BackPressHandler {
	boolean isBackHandled();
}
