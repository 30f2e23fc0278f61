/*
 * Streams XML from an input stream and hands each element to the handler registered for its tag
 * name. The root registers its handlers during construction, and elements add more as they begin,
 * so the handler table grows while parsing goes on. Since it is a Runnable, the parse can run on
 * another thread. Any parse failure is logged, not thrown.
 */
package com.talnemex.baselib.pageparser;

import android.os.Bundle;
import android.util.Xml;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.ElementFactory;
import com.talnemex.utils.XmlElementHandler;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class PagesParser extends XmlElementHandler implements Runnable {
	
	private final InputStream stream;
	private final URL url;
	private final String urlString;
	private final Bundle extras;
	
	public PagesParser(PageElement root, InputStream stream, String urlString) {
		this(root, stream, urlString, null);
	}
	
	public PagesParser(PageElement root, InputStream stream, String urlString, Bundle extras) {
		if (extras == null) {
			this.extras = Bundle.EMPTY;
		} else {
			this.extras = extras;
		}
		this.stream = stream;
		// A malformed URL is logged and leaves url null, while urlString keeps the raw text.
		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			AppLog.logException(this, e);
		}
		this.url = url;
		this.urlString = urlString;
		
		// The table must exist before root.begin, which fills it through addHandler.
		handlers = new HashMap<String, ElementFactory>();
		root.begin(this);
	}

	public void addHandler(String uri, ElementFactory elementFactory) {
		// A later handler for the same tag replaces the earlier one.
		handlers.put(uri, elementFactory);
	}

	public void removeHandler(String uri) {
		handlers.remove(uri);
	}

	public URL getUrl() {
		return url;
	}

	public String getUrlString() {
		return urlString;
	}

	@Override
	public void run() {
		try {
			Xml.parse(stream, Xml.Encoding.UTF_8, this);
		} catch (Throwable t) {
			AppLog.logException(this, t);
		}
	}
}
