/*
 * Runs an HTTP download against an authentication url and parses the body into a fresh element
 * group that listeners filled during a synchronous init broadcast in the constructor. Failures are
 * reported through the manager, and the url's pending entry is cleared whatever happens. After
 * base processing, the value saved under the host-prefixed AUTH_COOKIES key is copied to the
 * single AUTH_COOKIE preference.
 */
package com.talnemex.app;

import com.talnemex.baselib.pageparser.ElementGroup;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.HttpDownloadTask;
import com.talnemex.utils.Preferences;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

final class AuthTask extends HttpDownloadTask {

    final XmlExchangeManager exchangeManager;
    private final ElementGroup authParser;

    public AuthTask(XmlExchangeManager exchangeManager, String url, int postParams, String baseUrl) {
        super(url, 2, postParams, -1);
        authParser = new ElementGroup();
        this.exchangeManager = exchangeManager;
        // broadcastSync exposes authParser as the manager's current request only for the length of
        // this call, so receivers must fill it before the constructor returns.
        exchangeManager.broadcastSync(authParser, ".auth_parser_init", baseUrl);
    }

    @Override
    protected int onResponse(URI uri, int statusCode, HttpResponse response, InputStream stream) {
    	AppLog.debug("XMLExchangeManager", "On Auth complete status code : " + statusCode + ". url: " + url);
        try {
            if ((statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_NOT_MODIFIED)
            	|| stream == null) {
                // A 204 has no body to parse and is passed over without a failure message; a 500,
                // for example, yields a message ending in "(HTTP 500)".
                if (statusCode != HttpStatus.SC_NO_CONTENT) {
                    exchangeManager.sendFailure(exchangeManager.channelErrorMessage + " (HTTP " + statusCode + ")",
                    	"HTTP status code " + statusCode, url);
                }
            } else {
                PagesParser parser = new PagesParser(authParser, stream, url);
                parser.run();
            }
        } catch (Exception e) {
        	exchangeManager.sendFailure(exchangeManager.channelErrorMessage, e.toString(), url);
        } finally {
        	exchangeManager.pendingRequests.removeEntry(url);
        }
    	int rc = super.onResponse(uri, statusCode, response, stream);
    	String cookie = Preferences.getPrefixedString(uri.getHost(), "AUTH_COOKIES");
        Preferences.putString("AUTH_COOKIE", cookie);
        AppLog.debug("XMLExchangeManager", "set auth cookie" + cookie);
        return rc;
    }

}
