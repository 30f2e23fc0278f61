/*
 * Loader that yields an ImageFileBuffer for one URL, reading ImageFileBuffer's cache first and
 * otherwise downloading with an HTTP GET. Background loads run at the lowest thread priority and
 * save what they download; foreground loads do neither.
 */
package com.talnemex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.support.v4.content.AsyncTaskLoader;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class StreamLoader extends AsyncTaskLoader {

	private final String url;
	private ImageFileBuffer buffer;
	private boolean foreground;

	public StreamLoader(Context context, String url, boolean foreground) {
		super(context);
		this.url = url;
		this.foreground = foreground;
	}

	@Override
	public Object loadInBackground() {
		return loadData();
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// A background loader whose URL is already cached does nothing on start, so no result is
		// delivered.
		if (foreground || !ImageFileBuffer.isCached(url)) {
			if (buffer != null) {
				deliverResult(buffer);
			} else {
				forceLoad();
			}
		}
	}

	public ImageFileBuffer loadData() {
		ImageFileBuffer buffer = ImageFileBuffer.loadFromCache(url);
		if (buffer == null) {
			if (!foreground) {
				Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
			}
			HttpClient client = HttpRequestHelper.getHttpClient();
			try {
				// Uri.encode leaves the listed delimiters intact and escapes the rest, so a space
				// in a path becomes %20 while '?', '=' and '&' keep their roles.
				HttpResponse response = client.execute(new HttpGet(Uri.encode(url, ":/?=&#+")));
				StatusLine statusLine = response.getStatusLine();
				// Any status other than 200 leaves buffer null.
				if ((statusLine != null) && (statusLine.getStatusCode() == 200)) {
					buffer = null;
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						buffer = new ImageFileBuffer((int)entity.getContentLength());
						buffer.setFileName(url);
						InputStream stream = entity.getContent();
						buffer.readFrom(stream);
						if (!foreground) {
							buffer.save(null);
						}
					}
				}
			} catch (Exception e) {
				// Any failure in the request or while reading is logged and turns into a null
				// result.
				AppLog.error("StreamLoader", String.valueOf(e));
				buffer = null;
			}
		}
		return buffer;
	}

}
