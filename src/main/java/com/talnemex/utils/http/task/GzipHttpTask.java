package com.talnemex.utils.http.task;

import android.os.Bundle;

import com.talnemex.utils.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class GzipHttpTask extends HttpBundleTask {

	public GzipHttpTask(final String url, final Bundle params) {
		super(url, params);
	}

	@Override
	protected InputStream decodeStream(InputStream stream, HttpResponse response) {
		// Inflate any responses compressed with gzip
		final Header contentEncoding = response.getFirstHeader("Content-Encoding");
		// Only the value gzip, in any letter case, is inflated.
		if ((contentEncoding != null) && "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
			try {
				return new GZIPInputStream(stream);
			} catch (IOException e) {
				// If the gzip header can't be read, the stream goes on undecoded.
				AppLog.logException("HttpTaskDownloadCompression", e);
			}
		}
		return super.decodeStream(stream, response);
	}

}
