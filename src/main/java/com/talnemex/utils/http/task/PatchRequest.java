/*
 * Entity-carrying request whose method name is "PATCH"; FormHttpTask builds it for method code 7
 * through the URI constructor.
 */
package com.talnemex.utils.http.task;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

final class PatchRequest extends HttpEntityEnclosingRequestBase {

	public PatchRequest() {
		super();
	}

	public PatchRequest(final URI uri) {
		super();
		setURI(uri);
	}

	@Override
	public String getMethod() {
		return "PATCH";
	}

}
