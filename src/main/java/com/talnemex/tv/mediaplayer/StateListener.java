/*
 * Receives each state change as the previous state code and the new one.
 */
package com.talnemex.tv.mediaplayer;

public interface StateListener {
	
	void onStateChanged(int old, int active);
	
}
