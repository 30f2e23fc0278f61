/*
 * Builds one Apache HttpClient request from a URL, an exchange type, a post exchange type and a
 * method code, plus header and form maps that callers fill before buildRequest runs. Query
 * parameters are parsed from the URL, merged with exchange parameters and re-encoded into the URI.
 * A request with form fields or a nonzero post exchange type becomes a URL-encoded POST; otherwise
 * the method code picks the verb. updateCookies may add a stored auth cookie to the header map
 * before the headers are copied onto the request. parseCookies turns a response header into
 * cookies through one spec shared by all instances.
 */
package com.talnemex.utils;

import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.http.ParamList;
import com.talnemex.utils.http.UrlUtils;
import com.talnemex.xmlexchange.LibXmlExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.message.BasicNameValuePair;

public abstract class HttpRequestHelper
{
  /**
   * 4 uses the URL exactly as given; 0 adds no exchange parameters; any other value has
   * LibXmlExchange append its parameters to the query.
   */
  protected int exchangeType = 0;
  protected String url;
  /**
   * 0 PUT, 1 DELETE, 2 HEAD, 3 OPTIONS, 4 TRACE, anything else GET, and it is ignored when a POST
   * is built. Any value other than -1 also triggers the auth-cookie update.
   */
  protected int method = -1;
  static final CookieSpec cookieSpec = new BrowserCompatSpec();
  /**
   * Nonzero forces a POST even with no form fields, and LibXmlExchange appends its parameters for
   * this type to the body.
   */
  protected int postExchangeType = 0;
  private TreeMap<String, String> queryParams;
  private TreeMap<String, String> headers;
  private TreeMap<String, String> formParams;

  /**
   * Created lazily, so callers and updateCookies can add entries before buildRequest copies them
   * onto the request.
   */
  public TreeMap<String, String> getHeaders()
  {
    if (this.headers == null)
      this.headers = new TreeMap();
    return this.headers;
  }

    public TreeMap<String, String> getFormParams() {
        if (this.formParams == null)
            this.formParams = new TreeMap();
        return this.formParams;
    }

  public HttpRequestHelper(String url, int exchangeType, int postExchangeType, int method)
  {
    this.url = url;
    this.exchangeType = exchangeType;
    this.postExchangeType = postExchangeType;
    this.method = method;
  }

  /**
   * updateCookies reads the cookie store of whatever client the application returns here.
   */
  public static synchronized DefaultHttpClient getHttpClient()
  {
      return BaseApplication.getInstance()
              .createHttpClient();
  }

    /**
     * A query part that can't be decoded is kept as sent.
     */
    private static String decodeOrRaw(String part) {
        try {
            return URLDecoder.decode(part, "UTF-8");
        } catch (Exception e) {
            return part;
        }
    }

    protected HttpRequestBase buildRequest() {
        HttpRequestBase httpRequest = null;
        try {
            java.net.URI uri = null;
            ParamList pp = new ParamList();

            // Type 4 skips query parsing, extra parameters and exchange parameters, so pp stays
            // empty.
            if (exchangeType == 4) {
                uri = new java.net.URI(url);
            } else {
                java.net.URI uriTmp = new java.net.URI(url);
                try {
                    List<NameValuePair> params = UrlUtils.parseQuery(uriTmp,
                            "UTF-8");
                    pp.addAll(params);
                } catch (IllegalArgumentException e) {
                    // repair the query: split it as parseQuery does, with a value that may hold
                    // '=', and decode each part that can be decoded
                    String rawQuery = uriTmp.getRawQuery();
                    if (rawQuery != null) {
                        // Worked example: the query "a=1&b=x=y&c&d=%zz" gives (a,1), (b,x=y),
                        // (c,"") and (d,%zz), the last kept raw because "%zz" can't be decoded.
                        for (String part : rawQuery.split("[&;]")) {
                            if (part.length() == 0)
                                continue;
                            int eq = part.indexOf('=');
                            pp.addPair(new BasicNameValuePair(decodeOrRaw(eq < 0 ? part : part.substring(0, eq)),
                                    eq < 0 ? "" : decodeOrRaw(part.substring(eq + 1))));
                        }
                    }
                }

                // Extra query parameters are added after those parsed from the URL.
                if (!UiUtils.isMapEmpty(queryParams)) {
                    for (Map.Entry<String, String> param : queryParams.entrySet()) {
                        pp.addPair(new BasicNameValuePair(param.getKey(), param.getValue()));
                    }
                }
                // A failing exchange manager is only logged, so the request is still built,
                // without those parameters.
                if (exchangeType != 0)
                    try {
                        LibXmlExchange.getManager().appendParams(exchangeType, pp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // The URI is rebuilt from the original scheme, host, port, path and fragment, with
                // all collected parameters encoded as UTF-8.
                uri = URIUtils.createURI(uriTmp.getScheme(), uriTmp.getHost(), uriTmp.getPort(),
                        uriTmp.getPath(), UrlUtils.formatQuery(pp, "UTF-8"), uriTmp.getFragment());
            }
            // Without form fields and with post exchange type 0, the method code picks a verb; PUT
            // is built here with no body.
            if (UiUtils.isMapEmpty(formParams) && postExchangeType == 0) {
                switch(method)
                {
                    case 0:
                        httpRequest = new HttpPut(uri);
                        break;
                    case 1:
                        httpRequest = new HttpDelete(uri);
                        break;
                    case 2:
                        httpRequest = new HttpHead(uri);
                        break;
                    case 3:
                        httpRequest = new HttpOptions(uri);
                        break;
                    case 4:
                        httpRequest = new HttpTrace(uri);
                        break;
                    default:
                        httpRequest = new HttpGet(uri);
                }

            } else {
                // Body order is post-exchange parameters, then form fields, then the query
                // parameters from pp, which are therefore sent both in the URI and in the body.
                ParamList postParams = new ParamList();
                try {
                    LibXmlExchange.getManager().appendParams(postExchangeType, postParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (formParams != null) {
                    for (Map.Entry mapEntry : formParams.entrySet()) {

                        postParams.addPair(new BasicNameValuePair((String) mapEntry.getKey(),
                                (String) mapEntry.getValue()));
                    }
                }
                if (pp != null) {
                    postParams.addAll(pp);
                }
                HttpPost post = new HttpPost(uri);
                // The debug line lists the body pairs unencoded, e.g. "?a=1&b=2&".
                if (AppLog.isDebugEnabled()) {
                    String params = "?";
                    for (NameValuePair np : postParams) {
                        params += np.getName() + "=" + np.getValue() + "&";
                    }

                    AppLog.debug(this, "pp: " + params);
                }
                post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
                httpRequest = post;

            }
            // This must run before the header loop below, because updateCookies may put a Cookie
            // entry into the map that loop copies.
            if (exchangeType == 2 || method != -1) {
                updateCookies(httpRequest.getURI());
            }

            assert (httpRequest != null);
            // setHeader replaces any header of the same name already on the request.
            if (!UiUtils.isMapEmpty(headers)) {
                for (Map.Entry param : headers.entrySet()) {
                    httpRequest.setHeader((String) param.getKey(), (String) param.getValue());
                }

            }
        } catch (URISyntaxException e) {
            // Both exception kinds leave as an IOException rethrown unchecked, so callers get it
            // without a throws clause.
            IOException io = new IOException("GetHttpRequest failed because of URISyntaxException:");
            io.initCause(e);
            throw HttpRequestHelper.<RuntimeException>sneakyThrow(io);
        } catch (IOException e) {
            throw HttpRequestHelper.<RuntimeException>sneakyThrow(e);
        }
        return httpRequest;
    }

  /**
   * Picks an auth cookie string of the form name=value from the per-host AUTH_COOKIES preference
   * and the global AUTH_COOKIE. It puts that string in the Cookie header unless the client's
   * cookie store already holds that exact cookie for this host.
   */
  protected void updateCookies(URI uri)
  {
      String oldAuthCookie = Preferences.getPrefixedString(uri.getHost(), "AUTH_COOKIES");
      String authCookie = Preferences.getString("AUTH_COOKIE");

      // Worked cases: an empty per-host value and a global "sid=2" give "sid=2". Per-host "sid=1"
      // and global "sid=2" share the name before '=', so the result is "sid=2". Per-host "a=1" and
      // global "b=2" are joined as "a=1;b=2". Equal values stay as they are.
      if(TextUtils.isEmpty(oldAuthCookie) && !TextUtils.isEmpty(authCookie)) {
          oldAuthCookie = authCookie;
      } else if (!oldAuthCookie.equals(authCookie)) {
          if (!oldAuthCookie.equals(authCookie)) {
                  final String[] oldAuthCookieKeyValue = oldAuthCookie.split("=");
                  final String[] authCookieKeyValue = authCookie.split("=");
                  if(oldAuthCookieKeyValue[0].equals(authCookieKeyValue[0])) {
                      oldAuthCookie = authCookie;
                  } else {
                      oldAuthCookie = new StringBuilder(oldAuthCookie).append(';')
                              .append(authCookie).toString();
                  }
          } else {
              oldAuthCookie = "";
          }
      }

      // The whole chosen string is compared with each stored cookie's name=value. A cookie counts
      // when its domain equals the host or when either of them is null.
      if(!TextUtils.isEmpty(oldAuthCookie)) {
          boolean found = false;
          List lstCookies = getHttpClient().getCookieStore().getCookies();
          for (Cookie cookie : (List<Cookie>) lstCookies) {
              final String name = cookie.getName() + "=" + cookie.getValue();
              final String domain = cookie.getDomain();
              final String host = uri.getHost();
              if (oldAuthCookie.equals(name)) {
                  if (domain == null || host == null || domain.equals(host)) {
                      found = true;
                  }
              }
          }
          if (!found) {
              AppLog.debug("BaseDownload", "UpdateCookie: cookie for uri host " + uri.getHost() + " "
                      + oldAuthCookie);
              if (oldAuthCookie.equals(getHeaders().get("Cookie"))) {
                  getHeaders().remove("Cookie");
              }
              // put overwrites any Cookie value already in the header map.
              getHeaders().put("Cookie",
                      oldAuthCookie);
          }
      }
  }

  /**
   * A URI without a port (-1) is given port 80 whatever its scheme; only an "https" scheme sets
   * the secure flag. A malformed header is logged and yields an empty list.
   */
  public static List<Cookie> parseCookies(URI uri, Header param)
  {
      List<Cookie> cookies = new ArrayList<Cookie>();
              int port = uri.getPort() < 0 ? 80 : uri.getPort();
              boolean ssl = "https".equals(uri.getScheme());
              CookieOrigin co = new CookieOrigin(uri.getHost(), port,
                      uri.getPath(), ssl);
              try {
                  cookies = cookieSpec.parse(param, co);
              }catch(MalformedCookieException e){
                  AppLog.debug(e);
              }

      return cookies;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
      // The cast to T is unchecked, so the throwable leaves unchanged. Callers write "throw
      // sneakyThrow(...)" only to satisfy the compiler; the return is never reached.
      throw (T) thrown;
  }
}
