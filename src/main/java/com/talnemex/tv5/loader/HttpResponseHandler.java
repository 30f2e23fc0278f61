/*
 * Collects the outcome of one CachingHttpTask: its status, headers, error code and result Bundle.
 * onResponse parses the body stream with the Gson parser, falls back to the deserializer's default
 * bundle, and stamps the status into the bundle. onResult covers the not-modified case by reading
 * the stored bundle from the cache store, and onComplete records error code 2. HttpRequestRunner
 * reads the getters after the task has run.
 */
package com.talnemex.tv5.loader;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.talnemex.page.PageBundle;
import com.talnemex.page.PageDeserializer;
import com.talnemex.tv5.app.ExtrasHandler;
import com.talnemex.tv5.app.parser.GsonParser;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.http.CompletionCallback;
import com.talnemex.utils.http.ResponseHandler;
import com.talnemex.utils.http.ResultCallback;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Instantiates parsing result into Bundle.
 */
public class HttpResponseHandler implements ResultCallback, CompletionCallback, ResponseHandler {

    private final GsonParser<PageBundle> cacheRef;
    private final PageDeserializer requestFactory;
    private final ExtrasHandler cacheStore;

    private Bundle responseBundle;
    private int statusCode;
    private Bundle headers;
    private int errorCode;

    HttpResponseHandler(GsonParser<PageBundle> cacheRef, ExtrasHandler cacheStore,
                        PageDeserializer requestFactory) {
        this.cacheRef = cacheRef;
        this.cacheStore = cacheStore;

        this.requestFactory = requestFactory;
    }

    public Bundle getBundle() {
        // With no result yet, this returns a new empty Bundle that is not stored, so writes to it
        // last only as long as the caller keeps that instance.
        return responseBundle == null ? new Bundle() : responseBundle;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Bundle getHeaders() {
        return headers;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void onResponse(int status, HttpResponse response, InputStream stream, Bundle headers) {
        statusCode = status;
        this.headers = headers;

        // A JSON parse failure sets errorCode 1; other exceptions are only logged.
        if (stream != null) {
            try {
                PageBundle page = cacheRef.parse(stream);
                responseBundle = page.getBundle();
            } catch (JsonParseException e) {
                this.errorCode = 1;
                AppLog.logException(this, e);
            } catch (Exception e) {
                AppLog.logException(this, e);
            }
        }
        // Reached when there was no stream or parsing failed. The deserializer's toBundle result
        // is used if it carries a bundle; otherwise an empty Bundle is used.
        if (responseBundle == null) {
            // make default result bundle
            PageBundle page = requestFactory.toBundle();
            if (page != null && page.getBundle() != null)
                responseBundle = page.getBundle();
            else
                responseBundle = new Bundle();

        }
        // Stored in the bundle so that HttpRequestRunner can pass it to the response handlers.
        responseBundle.putInt("http_status_code", status);
    }

    @Override
    public void onResult(Bundle headers) {
        // The status is fixed at 304, and no http_status_code is written here. The body comes from
        // the cache entry keyed by the urlCache header, and stays null when there is no store or
        // no key.
        statusCode = HttpStatus.SC_NOT_MODIFIED;
        this.headers = headers;
        final String urlCache = headers.getString("urlCache");
        if (cacheStore != null && !TextUtils.isEmpty(urlCache)) {
            responseBundle = cacheStore.getBundle(urlCache);
        }
    }

    @Override
    public void onComplete() {
        // Only this callback sets 2; a JSON parse failure sets 1, and 0 means neither happened.
        this.errorCode = 2;
    }

}
