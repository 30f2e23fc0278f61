/*
 * Callback told with a boolean when controls visibility changes.
 */
package com.talnemex.tv.fragments;

public interface VisibilityListener {
	void onControlsVisibilityChanged(boolean visible);
}
