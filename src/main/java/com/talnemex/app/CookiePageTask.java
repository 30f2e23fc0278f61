/*
 * A PageTask that sends a fixed Cookie header with every request and, on response, stores any
 * Set-Cookie value on the pending entry for the untagged url before PageTask's normal processing
 * runs.
 */
package com.talnemex.app;

import android.text.TextUtils;

import com.talnemex.utils.AppLog;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

final class CookiePageTask extends PageTask {

    final XmlExchangeManager exchangeManager2;

    private final String cookie;

    public CookiePageTask(XmlExchangeManager exchangeManager, String url, String cookie, int getParams,
            int postParams, boolean forcedDownloadMode, int requestMethod) {
        super(exchangeManager, url, getParams, postParams, forcedDownloadMode, requestMethod);
    	this.exchangeManager2 = exchangeManager;
    	this.cookie = cookie;
    }

    @Override
    protected HttpRequestBase buildRequest() {
        HttpRequestBase request = super.buildRequest();
        request.setHeader("Cookie", cookie);
        return request;
    }

    @Override
    protected int onResponse(URI uri, int statusCode, HttpResponse response,
    		InputStream stream) {
    	try {
            // A missing Set-Cookie header makes getFirstHeader return null and getValue throw; the
            // exception is logged and processing continues.
            Header header = response.getFirstHeader("Set-Cookie");
            String cookie = header.getValue();
            if (!TextUtils.isEmpty(cookie)) {
            	// Stored under the Cookie field, which applyToIntent later copies into the result
            	// intent's extras.
            	exchangeManager2.pendingRequests.setEntryValue(untaggedUrl, "Cookie", cookie);
            }
        } catch (Exception e) {
            AppLog.logException("XMLExchangeManager", e);
        }
        return super.onResponse(uri, statusCode, response, stream);
    }

}
