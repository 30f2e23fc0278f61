/*
 * Download task whose URL, exchange types and method are set through configure after construction.
 * Unless noCache is set, it looks up the ETag stored by CachingHeaders for the URL and sends it as
 * If-None-Match. getEtag reads a non-empty ETag header from 200 responses only.
 */
package com.talnemex.utils;

import android.text.TextUtils;

import com.talnemex.utils.http.CachingHeaders;
import com.talnemex.utils.http.CachingHeaders.CachingHeaderData;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class ConditionalDownloadTask extends HttpDownloadTask {

  /**
   * Starts with a null URL and zero exchange types; configure fills them in.
   */
  public ConditionalDownloadTask() {
    super(null, 0, 0, -1);
  }

  public void configure(
          String url,
          int exchange,
          int postExchange,
          boolean noCache,
          int method) {
    this.url = url;
    this.exchangeType = exchange;
    this.postExchangeType = postExchange;
    this.method = method;

    // Skipped when the URL is null or noCache is true; in that case no conditional header is
    // added.
    if (url != null && !noCache) {
      applyCacheHeaders();
    }
  }

  @Override
  protected int onResponse(URI requestURI, int statusCode, HttpResponse response, InputStream source) {
    return super.onResponse(requestURI, statusCode, response, source);
  }

  /**
   * Example: a 200 response with ETag "" gives null, and a 304 response gives null whatever its
   * headers contain.
   */
  protected String getEtag(HttpResponse response, int statusCode) {

    String result = null;
    if (statusCode == HttpStatus.SC_OK) {
      Header header = response.getFirstHeader("ETag");
      if (header != null) {
        result = header.getValue();
        if (result.length() <= 0) {
          result = null;
        }
      }
    }

    return result;
  }

  protected void applyCacheHeaders() {
    CachingHeaderData keys = CachingHeaders.current().getData(url);
    if (keys != null && !TextUtils.isEmpty(keys.eTag)) {
      this.getHeaders().put("If-None-Match", keys.eTag);
    }
  }
}
