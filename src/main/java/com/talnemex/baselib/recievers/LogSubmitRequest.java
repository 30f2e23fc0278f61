/*
 * Sends a log upload by posting to the given URL with a LogUploadBody built from the text set
 * through setUserText.
 */
package com.talnemex.baselib.recievers;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

import com.talnemex.utils.http.task.HttpBundleTask;

final class LogSubmitRequest extends HttpBundleTask {
  LogSubmitRequest(String url) {
    super(url, null);
    addPostParams(null);
  }

  void setUserText(String value) {
    userText = value;
  }

  private String userText;

  @Override
  protected HttpRequestBase createRequest() {
    HttpPost result = null;
    try {
      // The cast relies on the base class producing an HttpPost. A failed cast or any error while
      // building the body returns null instead of a request.
      result = (HttpPost) super.createRequest();
      result.setEntity(new LogUploadBody(userText));
    } catch (Throwable ignored) {
      result = null;
    }
    return result;
  }
}
