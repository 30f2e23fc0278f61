/*
 * Adds conditional-request support on top of the inherited task. Before the request is built, it
 * looks up stored validators for a cache key and sends them as If-None-Match and
 * If-Modified-Since. After a 200 response, it records the new ETag and Last-Modified values under
 * the same key. The key is the "urlCache" string in the task's bundle, so setCacheUrl must be
 * called before the task runs. A 304 goes to the not-modified listener, when one is set, instead
 * of the normal response path, and the bundle flag "cachingHeadersIgnore" turns both halves off.
 */
package com.talnemex.utils.http.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.http.CachingHeaders;
import com.talnemex.utils.http.CachingHeaders.CachingHeaderData;
import com.talnemex.utils.http.ResultCallback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public class CachingHttpTask extends GzipHttpTask {

	/**
	 * Null when the ignore flag was set at construction; onResponse checks for that before
	 * storing.
	 */
	private final CachingHeaders cachingHeaders;

	private ResultCallback notModifiedListener;

	public CachingHttpTask(final String url, final Bundle params) {
		super(url, params);
		if (!getBundle().getBoolean("cachingHeadersIgnore", false)) {
			cachingHeaders = BaseApplication.getInstance().getCachingHeaders();
		} else {
			cachingHeaders = null;
		}
	}

	public void setNotModifiedListener(final ResultCallback notModifiedListener) {
		this.notModifiedListener = notModifiedListener;
	}

	@Override
	protected HttpRequestBase createRequest() {
		final String cacheKey = getCacheUrl();
		// The ignore flag is read again here instead of testing cachingHeaders, and validators are
		// only sent when isAutoMethod holds, so explicit non-GET methods never carry them.
		if (!getBundle().getBoolean("cachingHeadersIgnore", false) && !TextUtils.isEmpty(cacheKey) && isAutoMethod()) {
			final CachingHeaderData cacheData = cachingHeaders.getData(cacheKey);
			if (cacheData != null) {

				if (!TextUtils.isEmpty(cacheData.eTag)) {
					addHeader("If-None-Match", cacheData.eTag);
				}
				if (!TextUtils.isEmpty(cacheData.lastModified)) {
					addHeader("If-Modified-Since", cacheData.lastModified);
				}
			}
		}

		return super.createRequest();
	}

	@Override
	protected void onResponse(int responseCode, HttpResponse response) {
		// A 304 with no listener set still takes the normal super.onResponse path.
		if ((responseCode == 304) && (notModifiedListener != null)) {
			notModifiedListener.onResult(getBundle());
		} else {
			super.onResponse(responseCode, response);
		}

		// Runs after either branch above, but only a 200 updates the stored validators, so a 304
		// leaves them as they were.
		final String cacheKey = getCacheUrl();
		if ((cachingHeaders != null) && !TextUtils.isEmpty(cacheKey) && (responseCode == 200)) {
			final Header etagHeader = response.getFirstHeader("ETag");
			final Header lastModHeader = response.getFirstHeader("Last-Modified");
			CachingHeaderData cacheData = null;
			if ((etagHeader != null) || (lastModHeader != null)) {
				String etag = etagHeader != null ? etagHeader.getValue() : null;
				String lastMod = lastModHeader != null ? lastModHeader.getValue() : null;

				if (!TextUtils.isEmpty(etag) || !TextUtils.isEmpty(lastMod)) {
					cacheData = new CachingHeaderData(etag, lastMod);
				}
			}
			// cacheData stays null when neither header has a non-empty value, and that null is
			// still passed to putData for the key.
			cachingHeaders.putData(cacheKey, cacheData);
		}
	}

	private String getCacheUrl() {
		final Bundle url_data = getBundle();
		return url_data != null ? url_data.getString("urlCache") : null;
	}

	public void setCacheUrl(String url) {
		final Bundle url_data = getBundle();
		if (url_data != null) {
			url_data.putString("urlCache", url);
		}
	}
}
