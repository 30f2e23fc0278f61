/*
 * Collects query parameters, headers and per-method body parameters, then turns them into an
 * Apache HttpClient request when HttpTask calls createRequest and prepareRequest. Methods are int
 * codes resolved in the createRequest switch, where -1 means automatic: POST when post parameters
 * exist, otherwise GET. Bodies are form-encoded unless a Content-Type header of exactly
 * application/json was added, in which case each value is parsed as JSON and gathered into one
 * object. onResponse does nothing here, so subclasses handle the result.
 */
package com.talnemex.utils.http.task;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnemex.utils.AppLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class FormHttpTask extends HttpTask {

	/**
	 * Besides filling the POST body, a non-empty list makes an automatic (-1) method resolve to
	 * POST.
	 */
	private final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

	private final ArrayList<NameValuePair> putParams = new ArrayList<NameValuePair>();

	private final ArrayList<NameValuePair> patchParams = new ArrayList<NameValuePair>();

	private final ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>();

	private final ArrayList<NameValuePair> queryParams = new ArrayList<NameValuePair>();

	private final String url;

	/**
	 * -1 means automatic; the other codes are matched in the switch in createRequest.
	 */
	private int method;

	/**
	 * Set by addPostParams(null); createRequest then uses POST whatever method holds, and
	 * isAutoMethod is false unless method is 5.
	 */
	private boolean noBody;

	public FormHttpTask(final String url) {
		this(url, -1);
	}

	public FormHttpTask(final String url, final int m) {
		method = m;
		this.url = url;
	}

	public void addQueryParams(final List<? extends NameValuePair> params) {
		queryParams.addAll(params);
	}

	public void addQuery(final String name, final String value) {
		// The pair constructors take the value before the name.
		queryParams.add(new QueryPair(this, value, name));
	}

	public void addPostParam(final String name, final String value) {
		postParams.add(new FormPair(this, value, name));
	}

	public void addPutParam(final String name, final String value) {
		putParams.add(new PutBodyPair(this, value, name));
	}

	public void addPatchParam(final String name, final String value) {
		patchParams.add(new PatchBodyPair(this, value, name));
	}

	public void addHeader(final String name, final String value) {
		headers.add(new HeaderPair(this, value, name));
	}

	/**
	 * A null collection sets noBody instead of adding anything, and a non-null one clears it
	 * again.
	 */
	public void addPostParams(final Collection<? extends NameValuePair> params) {
		if (params != null) {
			noBody = false;
			postParams.addAll(params);
		} else {
			noBody = true;
		}
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public ArrayList<NameValuePair> getQueryParams() {
		return queryParams;
	}

	/**
	 * True for an explicit code 5, or for code -1 with no post params and noBody unset, a case
	 * createRequest turns into GET.
	 */
	public boolean isAutoMethod() {
		return (5 == method) || ((postParams.isEmpty()) && !noBody && (method == -1));
	}


	@Override
	protected HttpRequestBase createRequest() {
		HttpRequestBase request = null;

		try {
			// Extra query pairs are merged with the URL's own query; a null URI (empty or
			// unparseable URL) leaves request null, which HttpTask treats as a failure.
			final URI uri = UrlBuilder.buildUri(url, queryParams);
			if (uri != null) {
				// Precedence: noBody forces POST first, then post params with method -1 do, and
				// otherwise the stored code is used.
				int m = (noBody) ? 6 : method;
				// Post parameters without an explicit method imply POST
				if (!postParams.isEmpty() && (method == -1)) {
					m = 6;
				}

				switch (m) {
					case 0: {
						final HttpPut put = new HttpPut(uri);
						// A PUT without put params is sent with no entity; the same holds for
						// PATCH below.
						if (!putParams.isEmpty()) {
							put.setEntity(buildEntity(putParams, headers));
						}
						request = put;
						break;
					}
					case 7: {
						final PatchRequest patch = new PatchRequest(uri);
						if (!patchParams.isEmpty()) {
							patch.setEntity(buildEntity(patchParams, headers));
						}
						request = patch;
						break;
					}
					case 1:
						request = new HttpDelete(uri);
						break;
					case 2:
						request = new HttpHead(uri);
						break;
					case 3:
						request = new HttpOptions(uri);
						break;
					case 4:
						request = new HttpTrace(uri);
						break;
					// Any code without its own case, including -1, builds a GET.
					default:
					case 5:
						request = new HttpGet(uri);
						break;
					case 6: {
						final HttpPost post = new HttpPost(uri);
						// A POST always gets an entity, an empty form when postParams is empty.
						post.setEntity(buildEntity(postParams, headers));
						request = post;
						break;
					}
				}
			}
		} catch (Exception e) {
			AppLog.logException(this, e);
			request = null;
		}

		return request;
	}

	@Override
	protected void prepareRequest(HttpRequestBase request) {
		// Added headers are applied first, so a caller-added Accept-Encoding is overwritten by the
		// fixed value set next.
		for (final NameValuePair header : headers) {
			request.setHeader(header.getName(), header.getValue());
		}
		request.setHeader("Accept-Encoding", "compress, gzip");
		if (!TextUtils.isEmpty(userVid)) {
			request.setHeader("X-User-VID", userVid);
		}
	}

	/**
	 * The Content-Type lookup uses the first header whose name equals HTTP.CONTENT_TYPE exactly,
	 * so a lower-case "content-type" name gives a form body.
	 */
	private HttpEntity buildEntity(final ArrayList<NameValuePair> params, final ArrayList<NameValuePair> headers) {
		HttpEntity result = null;
		String format = null;
		if (headers != null) {
			for (final NameValuePair header : headers) {
				if (HTTP.CONTENT_TYPE.equals(header.getName())) {
					format = header.getValue();
					break;
				}
			}
		}

		try {
			// Exactly application/json builds the body from the JsonObject's toString() as UTF-8. Any other or
			// missing type gives a URL-encoded form.
			if ("application/json".equals(format) && (params != null)) {
				final JsonObject json = new JsonObject();
				for (final NameValuePair param : params) {
					// Each value is parsed as JSON text, so "5" becomes a number and "{\"a\":1}" a
					// nested object rather than strings.
					json.add(param.getName(), new JsonParser().parse(param.getValue()));
				}
				result = new StringEntity(json.toString(), HTTP.UTF_8);
				((StringEntity) result).setContentType(format);
			} else {
				result = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			}
		} catch (Exception e) {
			// On failure an exception is thrown, so no request is built.
			AppLog.logException(this, e);
			throw new IllegalArgumentException(e);
		}
		return result;
	}

	@Override
	protected void onResponse(int responseCode, HttpResponse response) {
	}
}
