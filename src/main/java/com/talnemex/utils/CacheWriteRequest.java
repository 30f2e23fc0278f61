/*
 * CacheRequest that gives the response cache an output stream onto the body file. It deletes that
 * file when caching is aborted, so no partial body is left behind.
 */
package com.talnemex.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.CacheRequest;

class CacheWriteRequest extends CacheRequest {

  final HttpResponseCache cache;
  final File file;

  CacheWriteRequest(HttpResponseCache httpResponseCache, File file) {
    this.cache = httpResponseCache;
    this.file = file;
  }

  @Override
  public OutputStream getBody() throws FileNotFoundException {
    return new FileOutputStream(file);
  }

  @Override
  public void abort() {
    file.delete();
  }
}
