/*
 * Base Runnable for one HTTP exchange. execute builds the request with createRequest, lets
 * prepareRequest add headers, sends it with a client from the application, and passes the status
 * code and response to onResponse. Failures (no request, no status line, or an exception) funnel
 * through onFailure into onResponse(-1, null), directly or through onException. The static userVid
 * and ignoreUnknownHost are shared by every task.
 */
package com.talnemex.utils.http.task;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class HttpTask implements Runnable {

	/**
	 * Sent as X-User-VID by FormHttpTask.prepareRequest when not empty.
	 */
	public static String userVid = null;
	/**
	 * When true, an UnknownHostException is only logged as a warning, and no onException or
	 * onResponse call follows.
	 */
	public static boolean ignoreUnknownHost = false;

	protected boolean finished = false;

	@Override
	public void run() {
		execute();
		// Set once execute returns, including its early returns, since execute catches every
		// Exception.
		finished = true;
	}

	private void execute() {
		try {
			final HttpRequestBase request = createRequest();
			if (request == null) {
				onFailure();
			} else {
				prepareRequest(request);
				HttpResponse response = null;
				try {
					AppLog.debug(this, "Send url - ", request.getURI());
					final HttpClient client = getHttpClient();
					if (client == null) {
						// A null client returns without calling onResponse or onFailure.
						return;
					}

					response = client.execute(request);

					final StatusLine statusLine = response.getStatusLine();
					if (statusLine == null) {
						AppLog.error(this, "Status Line is null");
						onFailure();
						return;
					}
					final int statusCode = statusLine.getStatusCode();

					AppLog.debug(this, "Url - ", request.getURI().getPath(),
							". Status code - ", String.valueOf(statusCode), ". Method - ", request.getMethod());

					// An exception thrown inside onResponse is caught below and leads through
					// onException to onResponse(-1, null), so a subclass may see two calls.
					onResponse(statusCode, response);
				} catch (Exception e) {
					if ((e instanceof UnknownHostException) && ignoreUnknownHost) {
						AppLog.warning(this, e);
					} else {
						AppLog.logException(this, e);
						onException(e);
					}
				} finally {
					// The entity is consumed after onResponse returns, so a stream handed to
					// listeners is only usable during that call.
					if (response != null) {
						final HttpEntity entity = response.getEntity();
						if (entity != null) {
							try {
								entity.consumeContent();
							} catch (IOException e) {
								AppLog.logException(this, e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Catches exceptions from createRequest, prepareRequest and onFailure, which run
			// outside the inner try.
			if ((e instanceof UnknownHostException) && ignoreUnknownHost) {
				AppLog.warning(this, e);
			} else {
				AppLog.logException(this, e);
				onException(e);
			}
		}
	}

	private HttpClient getHttpClient() {
		return BaseApplication.getInstance().createHttpClient();
	}

	public HttpTask() {

	}

	protected abstract HttpRequestBase createRequest();

	protected abstract void prepareRequest(HttpRequestBase request);

	protected abstract void onResponse(int responseCode, HttpResponse response);

	protected void onException(Exception e) {
		onFailure();
	}

	protected void onFailure() {
		onResponse(-1, null);
	}

}
