/*
 * Runnable that sends one HTTP request, built by HttpRequestHelper, through Apache HttpClient and
 * passes the status, response and body stream to onResponse, which subclasses override. A body
 * stream is opened only for 200, 401 and 403 replies whose content length is absent or at least 3,
 * and it is wrapped in gzip decoding when the server declares gzip. The base onResponse collects
 * Set-Cookie headers into Preferences under "AUTH_COOKIES". When a response was received, its
 * entity is consumed before run returns.
 */
package com.talnemex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpDownloadTask extends HttpRequestHelper implements Runnable {

  protected int attempts = 0;

  public HttpDownloadTask(String requestUrl,
                          int exchange,
                          int postExchange,
                          int method) {
    super(requestUrl, exchange, postExchange, method);
  }

  @Override
  public void run() {
    HttpResponse response = null;
    InputStream inputStream = null;
    boolean responded = false;
    try {
      HttpRequestBase request = buildRequest();
      // The gzip branch below depends on this header being sent.
      request.setHeader("Accept-Encoding", "compress, gzip");
      DefaultHttpClient client = getHttpClient();
      // Route logging queries the route planner and client parameters, so it runs only when debug
      // logging is on.
      if (AppLog.isDebugEnabled()) {
        logRoute(request, client);
      }
      response = client.execute(request);
      StatusLine line = response.getStatusLine();
      AppLog.debug(this, "response: " + line);
      if (line == null) {
        throw new IOException("statusLine is null!");
      }
      int status = line.getStatusCode();
      // Any other status, such as a 304 answer to a conditional request, reaches onResponse with a
      // null stream.
      if (status == HttpStatus.SC_OK || status == HttpStatus.SC_UNAUTHORIZED || status == HttpStatus.SC_FORBIDDEN) {
        Header contentEncoding = response.getFirstHeader(HTTP.CONTENT_ENCODING);
        HttpEntity entity = response.getEntity();
        Header contentLengthHeader = response.getFirstHeader("content-length");
        // Example: a Content-Length of "2" or "0" leaves the stream null, while a missing header
        // opens it. A non-numeric value throws NumberFormatException, which the catch below
        // reports as status -1.
        boolean hasEmptyContent = contentLengthHeader != null && Integer.parseInt(contentLengthHeader.getValue()) < 3;
        if (!hasEmptyContent) {
          inputStream = entity.getContent();
          if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
            inputStream = new GZIPInputStream(inputStream);
          }
        }
      }
      responded = true;
      onResponse(request.getURI(), status, response, inputStream);
    } catch (Throwable e) {
      AppLog.error("Download", "Download \"" + url + "\" (" + getClass().getName() + ") failed: " + e.getMessage());
      // Any failure before onResponse runs reports status -1 with a null URI, response and stream.
      // An exception from onResponse itself is only logged, so onResponse runs once.
      if (!responded) {
        onResponse(null, -1, null, null);
      }
    } finally {
      // Consuming the entity releases the connection even when onResponse did not read the stream.
      // An IOException here is only printed.
      try {
        if (response != null) {
          HttpEntity entity = response.getEntity();
          if (entity != null) {
            entity.consumeContent();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The failure path passes a null URI, which skips cookie handling and returns -1. Otherwise each
   * Set-Cookie header is parsed against the request URI, and putCookies is called even when the
   * list is empty.
   */
  protected int onResponse(URI requestURI,
                           int statusCode,
                           HttpResponse response,
                           InputStream source) {
    if (requestURI != null) {
      List<Cookie> cookies = new ArrayList<Cookie>();
      HeaderIterator it = response.headerIterator("Set-Cookie");
      while (it.hasNext()) {
        Header header = it.nextHeader();
        cookies.addAll(parseCookies(requestURI, header));
      }
      Preferences.putCookies("AUTH_COOKIES", cookies);
      if (AppLog.isDebugEnabled() && !cookies.isEmpty()) {
        for (Cookie cookie : cookies) {
          AppLog.debug("Download", "COOKIE: Setted cookie for " + cookie.getDomain() + " " + cookie.getName() + "=" + cookie.getValue());
        }
      }
    }
    return statusCode;
  }

  /**
   * Logs the hop targets of the route the client would plan, plus any default proxy, forced route
   * and local address in the client parameters. Any exception is logged and ignored, so the
   * request still goes ahead.
   */
  private void logRoute(HttpRequestBase request, DefaultHttpClient client) {
    try {
      AppLog.debug(this, "log route - type: ", request.getMethod(), ". url - ", request.getURI());
      HttpHost targetHost = new HttpHost(request.getURI().getHost(), request.getURI().getPort(), request.getURI().getScheme());
      HttpRoute route = client.getRoutePlanner().determineRoute(targetHost, request, null);
      for (int i = 0; i < route.getHopCount(); i++) {
        HttpHost host = route.getHopTarget(i);
        AppLog.debug(this, i, " : ", host.toURI());
      }
      HttpHost defaultProxy = (HttpHost) client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
      HttpRoute forcedRoute = (HttpRoute) client.getParams().getParameter(ConnRoutePNames.FORCED_ROUTE);
      InetAddress localAddress = (InetAddress) client.getParams().getParameter(ConnRoutePNames.LOCAL_ADDRESS);
      if (defaultProxy != null) {
        AppLog.debug(this, "Proxy host: ", defaultProxy.toURI());
      }
      if (forcedRoute != null) {
        AppLog.debug(this, "Route: ", forcedRoute);
      }
      if (localAddress != null) {
        AppLog.debug(this, "lip: ", localAddress.getHostAddress(), " lhst: ", localAddress.getCanonicalHostName());
      }
    } catch (Exception e) {
      AppLog.logException(this, e);
    }
  }
}
