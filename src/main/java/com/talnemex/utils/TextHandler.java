/*
 * Receives the trimmed text collected for one XML element.
 */
package com.talnemex.utils;

public interface TextHandler {

	void onText(String text);
}
