/*
 * Extends the form task with a Bundle that carries request metadata and results. The constructor
 * stamps the URL and a creation time. onResponse adds the status code and last Set-Cookie value,
 * then hands the response, body stream and bundle to the response listener. The body stream is
 * opened unless Content-Length reports fewer than 3 bytes, then passed through decodeStream, which
 * subclasses can override. An UnknownHostException also triggers the error listener after the
 * normal failure path.
 */
package com.talnemex.utils.http.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.http.CompletionCallback;
import com.talnemex.utils.http.RequestPreparer;
import com.talnemex.utils.http.ResponseHandler;

import java.io.InputStream;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpBundleTask extends FormHttpTask {

	private final Bundle bundle;

	private ResponseHandler responseListener;

	private CompletionCallback errorListener;

	private RequestPreparer requestListener;

	public HttpBundleTask(final String url, final Bundle bundle) {
		this(url, bundle, -1);
	}

	public HttpBundleTask(final String url, final Bundle bundle, final int m) {
		super(url, m);
		// "_crT" holds the creation time of the task
		if (bundle == null) {
			this.bundle = new Bundle();
			this.bundle.putLong("_crT", System.currentTimeMillis());
		} else {
			if (!bundle.containsKey("_crT")) {
				bundle.putLong("_crT", System.currentTimeMillis());
			}
			this.bundle = bundle;
		}
		this.bundle.putString("url", url);
	}

	public void setResponseListener(final ResponseHandler listener) {
		responseListener = listener;
	}

	public void setErrorListener(final CompletionCallback errorListener) {
		this.errorListener = errorListener;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	protected void prepareRequest(final HttpRequestBase request) {
		super.prepareRequest(request);
		if (requestListener != null) {
			requestListener.prepare(request);
		}
	}

	@Override
	protected void onResponse(final int responseCode, final HttpResponse response) {
		super.onResponse(responseCode, response);
		// On failure the code is -1 and response is null; storeCookies skips it, isEmptyResponse
		// then throws, the catch logs nothing because response is null, and the finally still
		// calls the listener with a null stream.
		bundle.putInt("_resCode", responseCode);
		storeCookies(bundle, response);
		InputStream stream = null;
		try {
			if (!isEmptyResponse(response)) {
				stream = response.getEntity().getContent();
				stream = decodeStream(stream, response);
			}
		} catch (Exception e) {
			if (response != null) {
				AppLog.logException(this, e);
			}
			// The finally block runs after this return, so the listener is called even on error,
			// with the raw stream if decodeStream threw.
			return;
		} finally {
			if (responseListener != null) {
				responseListener.onResponse(responseCode, response, stream, bundle);
			}
		}
	}

	@Override
	protected void onException(final Exception e) {
		super.onException(e);
		// Other exceptions reach only the super path, which ends in onResponse(-1, null); when
		// HttpTask.ignoreUnknownHost is true this method is not reached for unknown hosts.
		if ((errorListener != null) && (e instanceof UnknownHostException)) {
			errorListener.onComplete();
		}
	}

	protected InputStream decodeStream(final InputStream stream, final HttpResponse response) {
		return stream;
	}

	private boolean isEmptyResponse(final HttpResponse response) {
		final Header header = response.getFirstHeader("content-length");
		// Content-Length "0" or "2" skips reading the body, a missing header reads it, and a
		// non-numeric value throws, which onResponse catches.
		return (header != null) && (Integer.parseInt(header.getValue()) < 3);
	}

	private void storeCookies(final Bundle result, final HttpResponse response) {
		if (response != null) {
			// Only the last Set-Cookie header is kept; earlier ones in the same response are
			// dropped.
			final Header header = response.getLastHeader("Set-Cookie");
			if (header != null) {
				final String cookie = header.getValue();
				if (!TextUtils.isEmpty(cookie)) {
					result.putString("_cookie", cookie);
				}
			}
		}
	}

}
