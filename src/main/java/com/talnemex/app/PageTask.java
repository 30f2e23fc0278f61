/*
 * Downloads and handles one page request for the manager, routing the response by status. A 200
 * with an XML content type is parsed into the shared parser state under the manager's lock. 401
 * and 403 bodies go to the response parser, and 304 replays the cached page. Every other code
 * except 204 sends a failure intent. All pending-entry, cache and failure lookups use the untagged
 * url.
 */
package com.talnemex.app;

import android.os.Bundle;

import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.ConditionalDownloadTask;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

class PageTask extends ConditionalDownloadTask {

	final XmlExchangeManager exchangeManager;
    protected final String untaggedUrl;

    public PageTask(XmlExchangeManager exchangeManager, String url, int getParams, int postParams, boolean srv_req_type, int requestMethod) {
    	this.exchangeManager = exchangeManager;
    	this.untaggedUrl = url;
    	// Only the first task after a launch is tagged, e.g. "a.xml?x=1" becomes
    	// "a.xml?x=1&app_launch=1"; untaggedUrl keeps the untagged url so pending-entry lookups
    	// match the registered key.
    	if (exchangeManager.firstLaunch) {
    		if (url.contains("?")) {
    			url += "&app_launch=1";
    		}
    		else {
    			url += "?app_launch=1";
    		}
    		exchangeManager.firstLaunch = false;
    	}
    	configure(url, getParams, postParams, srv_req_type, requestMethod);
    }

    @Override
    protected int onResponse(URI uri, int statusCode, HttpResponse response,
        		InputStream stream) {
        AppLog.debug("XMLExchangeManager", "OnDownload completer status code : ", statusCode, ". url: ", url);
        try {
            if ((statusCode == HttpStatus.SC_OK)
            	&& stream != null) {
                Header header = response.getFirstHeader("content-type");
                // XML is detected by substring, so "text/xml; charset=utf-8" passes, while
                // "text/html" or a missing header is reported as a failure.
                if (header == null
                    || header.getValue() == null
                    || (header.getValue().contains("application/xml") == false
                    && header.getValue().contains("text/xml") == false)) {
                    String error = "unexpected content type: " + header;
                    AppLog.error("XMLExchangeManager", error);
                    exchangeManager.sendFailure(exchangeManager.channelErrorMessage, error, untaggedUrl);
                } else {
                    try {
                        // The ETag goes onto the pending entry, whose fields applyToIntent later
                        // copies into the result intent.
                        String etag = getEtag(response, statusCode);
                        exchangeManager.pendingRequests.setEtag(untaggedUrl, etag);
                        // The lock serialises use of the one shared parserState across page tasks
                        // running on different pool threads.
                        exchangeManager.lock.lock();
                        new PagesParser(exchangeManager.parserState, stream, untaggedUrl).run();
                    } finally {
                    	exchangeManager.lock.unlock();
                    	checkParseFailure();
                    }
                }
            } else if ((statusCode == HttpStatus.SC_UNAUTHORIZED ||
                    statusCode == HttpStatus.SC_FORBIDDEN)
                    	&& stream != null) {
                try {
					new PagesParser(exchangeManager.responseParser, stream, untaggedUrl).run();
                } finally {
                	// The entry is removed even if parsing throws, so a 401 or 403 never leaves
                	// the url blocking new registrations.
                	exchangeManager.pendingRequests.removeEntry(untaggedUrl);
                }
            } else if (statusCode != HttpStatus.SC_NOT_MODIFIED &&
					statusCode != HttpStatus.SC_NO_CONTENT) {
                exchangeManager.sendFailure(exchangeManager.channelErrorMessage + " (HTTP " + statusCode + ")",
                    "HTTP status code " + statusCode, untaggedUrl);
            } else if (statusCode != HttpStatus.SC_NO_CONTENT) {
            	AppLog.debug("XMLExchangeManager", "read from cache. url - " + untaggedUrl);
                Bundle cache = exchangeManager.pageCache.loadUrl(untaggedUrl);
                exchangeManager.restoreFromCache(cache, untaggedUrl);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            exchangeManager.sendFailure(exchangeManager.channelErrorMessage, ex.toString(), untaggedUrl);
        }
        return super.onResponse(uri, statusCode, response, stream);
    }

    /**
     * Producing a result removes the pending entry through the manager's onBundle or
     * applyToIntent, so an entry still present after parsing is reported as a parse failure.
     */
    private void checkParseFailure() {
        if (exchangeManager.pendingRequests.hasEntry(untaggedUrl)) {
            String msg = "Can`t parse page";
            AppLog.error("XMLExchangeManager", msg);
            exchangeManager.sendFailure(exchangeManager.channelErrorMessage, msg, untaggedUrl);
        }
    }

}
