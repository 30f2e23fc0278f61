/*
 * Callback taking a float scroll difference and a completion flag, returning a boolean.
 */
package com.talnemex.tv.fragments;

public interface SeekScrollListener {
	boolean onSeekScroll(float diff, boolean complete);
}
