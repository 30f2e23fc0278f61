/*
 * Sends a transcoding request on a worker thread and hands the outcome back through a Handler. The
 * request is a form-encoded POST with one "source" field carrying the data. Redirects are not
 * followed, so the reply's status code and Location header reach a TranscodingResult, which is
 * posted to the handler for the caller's thread to apply.
 */
package com.talnemex.tv.fragments.advertisement;

import android.os.Handler;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.http.ParamList;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;

class TranscodingTask implements Runnable  {
	private ParamList params;
	private Handler handler;
	private String url;
	final AdvertisementFragment owner;

	public TranscodingTask(AdvertisementFragment owner, String url, String data, Handler handler) {
		this.owner = owner;
		this.handler = handler;
		this.params = new ParamList();
		// The data is sent under the form field name "source".
		params.addPair(new BasicNameValuePair("source", data));
		this.url = url;
		
	}

	@Override
	public void run() {
		DefaultHttpClient client = null;
		try {
			HttpPost post = new HttpPost(url);
			UrlEncodedFormEntity entity;
			entity = new UrlEncodedFormEntity(params, "UTF-8");

			post.setEntity(entity);
			client = createHttpClient();
						
			// Without this handler the client would follow a 301 or 302 and the Location value
			// would be lost.
			client.setRedirectHandler(new NoRedirectHandler(this));
			HttpResponse response = client.execute(post);
			
			StatusLine status = response.getStatusLine();
			String vastLineCandidate = null;
			int statusCode;
			
			if (status != null) {
				statusCode = status.getStatusCode();
				// A missing Location header ends up in the catch below
				vastLineCandidate = response.getFirstHeader("Location").getValue();
			} else {
				// A response with no status line is reported as a 400.
				statusCode = 400;
			}

			// Thread.interrupted also clears the flag; an interrupted task posts nothing, so a
			// cancelled request leaves no result behind.
			if( !Thread.interrupted() ) {
				handler.post(new TranscodingResult(owner, statusCode,
						vastLineCandidate));
			}
		} catch (Throwable t) {
			// Network errors, encoding errors and a reply without Location all arrive here and are
			// posted as 400 with the exception text as details.
			handler.post(new TranscodingResult(owner, 400, t.toString()));
		} finally {
			if (client != null) {
				// Each call builds its own connection manager, so it is shut down here to release
				// the connection.
				client.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Reuses the application client's HttpParams but a fresh scheme registry for http on 80 and
	 * https on 443.
	 */
	private DefaultHttpClient createHttpClient() {
        HttpParams params = BaseApplication.getInstance().createHttpClient().getParams();

        // Create an HttpClient with the ThreadSafeClientConnManager.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(cm, params);
	}
}
