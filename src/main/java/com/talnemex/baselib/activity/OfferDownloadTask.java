/*
 * Background job that fetches the offer content for ActivityAbout and hands the bytes to the UI
 * thread through OfferDisplayRunnable. The source is fixed when the task is constructed: empty
 * optional text from the application means the bundled raw eula resource, and any other value is
 * opened as a URL with OkHttp.
 */
package com.talnemex.baselib.activity;

import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.talnemex.baselib.RawRes;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class OfferDownloadTask implements Runnable {

	final ActivityAbout activity;
	final String url;
	
	OfferDownloadTask(ActivityAbout activity) {
		this.activity = activity;
		// Captured when the task is constructed, so later changes in the application do not affect
		// a task that already exists.
		this.url = BaseApplication.getInstance().getOptionalText();
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			if (TextUtils.isEmpty(url)) { 
				inputStream = activity.getResources().openRawResource(RawRes.eula);
			} else {
				connection = new OkUrlFactory(new OkHttpClient()).open(new URL(url));
				// Any status other than 200 ends the task with only a log entry, and the activity
				// gets no callback.
				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = connection.getInputStream();
				} else {
					reportDownloadError();
					return;
				}
			}

			byte[] buffer = new byte[4096];
			int length;
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			while((length = inputStream.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}

			byte[] content = os.toByteArray();
			// The bytes are posted to the main thread because loading them into the activity is UI
			// work.
			activity.runOnUiThread(new OfferDisplayRunnable(this, content));
		} catch (Exception ex) {
			ex.printStackTrace();
			reportDownloadError();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) { /*ignored*/ }
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	private void reportDownloadError() {
		AppLog.error("ActivityAbout", "offer download error from url " + url);
	}
}
