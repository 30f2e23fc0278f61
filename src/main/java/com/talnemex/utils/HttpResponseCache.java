/*
 * ResponseCache that keeps each URL's body in a file under CacheStreamLoader.cacheDir, named by
 * ParcelUtil.fileUriToPath, and keeps its headers in a sibling file with "_header" appended. get
 * returns a CachedResponse only when the body file exists. put writes the headers at once and
 * returns a CacheWriteRequest for the body. An empty path means nothing is cached.
 */
package com.talnemex.utils;

import android.text.TextUtils;

import java.io.File;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

final class HttpResponseCache extends ResponseCache {

  @Override
  public CacheResponse get(URI uri, String requestMethod, Map<String, List<String>> requestHeaders) {
    CacheResponse result = null;
    String filePath = ParcelUtil.fileUriToPath(uri.toString());
    if (!TextUtils.isEmpty(filePath)) {
      File content = new File(CacheStreamLoader.cacheDir, filePath);
      File header = new File(CacheStreamLoader.cacheDir, filePath + "_header");
      // Only the body file is checked here. If the header file is absent, the returned response's
      // getHeaders gives null.
      if (content.exists()) {
        result = new CachedResponse(this, header, content);
      }
    }
    return result;
  }

  @Override
  public CacheRequest put(URI uri, URLConnection conn) {
    CacheRequest result = null;
    // The path comes from the connection's URL rather than the uri argument.
    String filePath = ParcelUtil.fileUriToPath(conn.getURL().toString());
    if (!TextUtils.isEmpty(filePath)) {
      File file = new File(CacheStreamLoader.cacheDir, filePath);
      CacheStreamLoader.writeHeaders(conn.getHeaderFields(), new File(CacheStreamLoader.cacheDir, filePath + "_header"));
      result = new CacheWriteRequest(this, file);
    }
    return result;
  }
}
