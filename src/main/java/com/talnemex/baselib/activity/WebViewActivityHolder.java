/*
 * Holds a reference to a WebViewActivity and has no behaviour of its own.
 */
package com.talnemex.baselib.activity;

final class WebViewActivityHolder {

	final WebViewActivity activity;
	
	WebViewActivityHolder(WebViewActivity activity) {
		this.activity = activity;
	}
}
