/*
 * Declares a single method, prepare, taking an HttpRequestBase and returning nothing.
 */
package com.talnemex.utils.http;

import org.apache.http.client.methods.HttpRequestBase;

public interface RequestPreparer {

	public void prepare(HttpRequestBase request);

}
