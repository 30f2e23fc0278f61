/*
 * Combines receiving element text with creating handlers from element attributes.
 */
package com.talnemex.utils;

public interface ElementTextHandler extends TextHandler, ElementFactory {
	
}
