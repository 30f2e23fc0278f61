/*
 * Builds a request URI from a base URL plus extra query pairs. The base URL's own query is parsed
 * and appended after the extra pairs, and the whole query is re-encoded into a new URI. When that
 * query can't be parsed, its raw text is URL-encoded as one piece and placed after the formatted
 * extra pairs. An empty base URL or any other failure gives null.
 */
package com.talnemex.utils.http.task;

import android.text.TextUtils;

import com.talnemex.utils.AppLog;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.protocol.HTTP;

public class UrlBuilder {
	private static final String logTag = UrlBuilder.class.getCanonicalName();

	public static URI buildUri(final String baseUrl, final List<? extends NameValuePair> params) {
		URI uri;
		if (TextUtils.isEmpty(baseUrl)) {
			uri = null;
		} else {
			final List<NameValuePair> query = params == null ? new ArrayList<NameValuePair>()
					: new ArrayList<NameValuePair>(params);
			try {
				uri = new URI(baseUrl);
				try {
					if (query.isEmpty()) {
						// With no extra pairs the query is parsed only as a check, and on success
						// the URI is returned unchanged.
						com.talnemex.utils.http.UrlUtils.parseQuery(uri, HTTP.UTF_8);
						return uri;
					} else {
						query.addAll(com.talnemex.utils.http.UrlUtils.parseQuery(uri, HTTP.UTF_8));
					}
				} catch (IllegalArgumentException e) {
					// Fall back to encoding the whole query string as is
					AppLog.logException(logTag, e);
					int questionMarkIndex = baseUrl.indexOf("?");
					// When there is no "?" or it comes first, execution goes on to the rebuild
					// below with only the extra pairs.
					if (questionMarkIndex > 0) {
						// For a query such as "x=1&y=2" this gives "x%3D1%26y%3D2", so the
						// original query travels as one opaque token.
						String encodedQuery = URLEncoder.encode(baseUrl.substring(questionMarkIndex + 1), HTTP.UTF_8);
						if (!query.isEmpty()) {
							encodedQuery = com.talnemex.utils.http.UrlUtils.formatQuery(query, HTTP.UTF_8) + "&" + encodedQuery;
						}
						return new URI(baseUrl.substring(0, questionMarkIndex + 1) + encodedQuery);
					}
				}
				final String queryStr = com.talnemex.utils.http.UrlUtils.formatQuery(query, HTTP.UTF_8);
				// The URI is rebuilt from scheme, host, port, path and fragment, so any user-info
				// part of the base URL is not carried over.
				uri = URIUtils.createURI(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(),
						queryStr, uri.getFragment());
			} catch (Exception e) {
				AppLog.logException(logTag, e);
				uri = null;
			}
		}
		return uri;
	}
}
