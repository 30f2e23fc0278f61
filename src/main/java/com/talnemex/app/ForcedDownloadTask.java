/*
 * A plain HTTP download that releases the url's pending entry when a response arrives and leaves
 * everything else to the base task, with no page parsing or result intent.
 */
package com.talnemex.app;

import com.talnemex.utils.HttpDownloadTask;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;

class ForcedDownloadTask extends HttpDownloadTask {

	final XmlExchangeManager exchangeManager;
	protected final String url2;

	public ForcedDownloadTask(XmlExchangeManager exchangeManager, String url, int getParams, int postParams, int requestMethod) {
		super(url, getParams, postParams, requestMethod);
		this.exchangeManager = exchangeManager;
		this.url2 = url;
	}

	@Override
	protected int onResponse(URI uri, int statusCode, HttpResponse response, InputStream stream) {
		// Removing the entry first lets the same url be registered again as soon as the response
		// is in.
		exchangeManager.pendingRequests.removeEntry(url2);
		return super.onResponse(uri, statusCode, response, stream);
	}

}
