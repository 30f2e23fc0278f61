/*
 * CacheResponse backed by two files. getHeaders parses headerFile through
 * CacheStreamLoader.readHeaders on every call, and getBody opens a new stream on bodyFile. If the
 * body file is missing, getBody throws FileNotFoundException.
 */
package com.talnemex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.CacheResponse;
import java.util.List;
import java.util.Map;

class CachedResponse extends CacheResponse {

  final HttpResponseCache cache;
  final File headerFile;
  final File bodyFile;

  CachedResponse(HttpResponseCache httpResponseCache, File headerFile, File bodyFile) {
    this.cache = httpResponseCache;
    this.headerFile = headerFile;
    this.bodyFile = bodyFile;
  }

  @Override
  public Map<String, List<String>> getHeaders() {
    return CacheStreamLoader.readHeaders(headerFile);
  }

  @Override
  public InputStream getBody() throws FileNotFoundException {
    return new FileInputStream(bodyFile);
  }
}
