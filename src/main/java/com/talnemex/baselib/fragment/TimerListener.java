/*
 * Receives the chosen timer length in minutes and its label string resource.
 */
package com.talnemex.baselib.fragment;

public interface TimerListener {
	public void onTimerSelected(int time, int label);
}
