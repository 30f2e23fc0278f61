/*
 * Single-method callback taking a float scroll difference and returning a boolean.
 */
package com.talnemex.tv.fragments;

public interface ScrollListener {
	boolean onScroll(float diff);
}
