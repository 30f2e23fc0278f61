/*
 * Declares a single no-argument method, onComplete, returning nothing.
 */
package com.talnemex.utils.http;

public interface CompletionCallback {

	public void onComplete();

}
