/*
 * Declares onResponse, receiving an int result, the HttpResponse, its content InputStream and an
 * input-state Bundle.
 */
package com.talnemex.utils.http;

import android.os.Bundle;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public interface ResponseHandler {

	void onResponse(int result, HttpResponse response, InputStream contentStream, Bundle inputState);

}
