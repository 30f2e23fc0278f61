/*
 * Apache HttpClient redirect handler that refuses every redirect, so a 301 or 302 reply comes back
 * to the caller with its Location header intact instead of being followed.
 */
package com.talnemex.tv.fragments.advertisement;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

class NoRedirectHandler extends DefaultRedirectHandler {
	final TranscodingTask task;
	
	NoRedirectHandler(TranscodingTask task) {
		this.task = task;
	}

	@Override
	public boolean isRedirectRequested(HttpResponse response,
			HttpContext context) {
		return false;
	}
}
