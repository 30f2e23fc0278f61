/*
 * Coordinates page requests. Receivers registered with the application's messenger feed urls into
 * handleUrlTask, which registers each url once and then either replays it from the page cache or
 * submits a download task to one of three thread pools. Parsed results arrive through onBundle.
 * Results, failures and auth prompts all become intents posted to the main thread for
 * IntentDispatchTask.
 */
package com.talnemex.app;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.pageparser.BundleCallback;
import com.talnemex.baselib.pageparser.ElementGroup;
import com.talnemex.tv.vast.AdAuthParser;
import com.talnemex.tv.vast.AuthListener;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.BundleStore;
import com.talnemex.utils.HttpDownloadTask;
import com.talnemex.utils.http.CachingHeaders;
import com.talnemex.xmlexchange.BoolResources;
import com.talnemex.xmlexchange.StringResources;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class XmlExchangeManager implements BundleCallback, AuthListener {

	final Lock lock;

	final BundleStore pageCache = new BundleStore();
	final PendingRequests pendingRequests;
	final ElementGroup parserState;
	/**
	 * Starts true and is set again by a request's launch flag; the next PageTask constructor
	 * appends app_launch=1 to its url and clears it.
	 */
	boolean firstLaunch = true;
	private Handler mainHandler;
	final AdAuthParser responseParser;
	private final ExecutorService generalExecutor;
	private final ExecutorService parserExecutor;
	final LocalBroadcastManager localBroadcastManager;
	private final BroadcastRegistry receiverRegistrar;
	private final BroadcastReceiver pageSendReceiver;
	private final BroadcastReceiver marketReceiver;
	/**
	 * The sender component of the latest page request, placed on every intent that createIntent
	 * builds.
	 */
	ComponentName targetComponent;
	/**
	 * Non-null only while broadcastSync runs, exposing the element group that a synchronous init
	 * broadcast should fill.
	 */
	private volatile ElementGroup currentRequest;
	private final ExecutorService broadcastExecutor;

	public ElementGroup getCurrentRequest() {
		return currentRequest;
	}

	final Context context;
	final String appName;
	final String channelErrorMessage;
	private final String pageSendAction;

	public XmlExchangeManager(Context context) {
		mainHandler = new Handler(context.getMainLooper());
		lock = new ReentrantLock();
		pendingRequests = new PendingRequests();
		appName = context.getString(StringResources.app_name);
		channelErrorMessage = context.getString(StringResources.cannot_open_channel);
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		receiverRegistrar = BaseApplication.getInstance().getMessenger();
		this.context = context;
		parserState = new ElementGroup();
		responseParser = new AdAuthParser(this);
		pageSendAction = ".page_send_url";
		pageSendReceiver = new PageSendReceiver(this);
		marketReceiver = new MarketReceiver(this);
		generalExecutor = Executors.newCachedThreadPool();
		broadcastExecutor = Executors.newFixedThreadPool(2);

		// parserExecutor runs forced-download tasks; with the digivive flag it has 2 threads,
		// otherwise 4 on a multi-core device and 2 on a single core.
		if (BaseApplication.getInstance().getResources().getBoolean(BoolResources.digivive)) {
			parserExecutor = Executors.newFixedThreadPool(2);
		}
		else {
			int cores = BaseApplication.countCpuCores();
			parserExecutor = Executors.newFixedThreadPool(cores > 1 ? 4 : 2);
		}
	}

	/**
	 * The action comes from intentFilter, url and intentTag are copied, and the whole bundle is
	 * attached. The pending entry's creation time and data are then merged in and the entry
	 * removed. A null bundle yields null, which dispatchIntent ignores.
	 */
	private Intent createIntent(Bundle bundle) {
		Intent intent = null;
		if (bundle != null) {
			intent = new Intent(bundle.getString("intentFilter"));
			String url = bundle.getString("url");
			String intentTag = bundle.getString("intentTag");
			AppLog.debug("XMLExchangeManager", "Creating Intent. url - ", url, ". tag - ", intentTag);

			intent.putExtra("url", url);
			intent.putExtra("intentTag", intentTag);
			intent.putExtra("bundle", bundle);
			intent.setComponent(targetComponent);

			pendingRequests.applyToIntent(url, intent);
		}
		return intent;
	}

	void dispatchIntent(final Intent intent) {
		if (intent != null) {
			// Posting to the main handler sends local and ordered broadcasts from the main thread,
			// whichever pool thread produced the result.
			mainHandler.post(new IntentDispatchTask(this, intent));
		}
	}

	@Override
	public void onBundle(Bundle resultBundle) {
		String url;
		if (resultBundle != null) {
			// A bundle with no intentFilter has no result to deliver, so only its pending entry is
			// released; otherwise it is stamped with crTime and dispatched.
			if (!resultBundle.containsKey("intentFilter")) {
				url = resultBundle.getString("url");
				pendingRequests.removeEntry(url);
			}
			else {
				resultBundle.putLong("crTime", System.currentTimeMillis());
				Intent intent = createIntent(resultBundle);
				dispatchIntent(intent);
			}
		}
	}

	final void handleUrlTask(final String url, boolean forcedDownload, boolean possibleCache,
			int priority, int refreshInterval, boolean forceDownloadMode, Bundle rd, String cookie,
			int reqMet) {
		AppLog.debug("XMLExchangeManager", "recieving url task - ", url);
		if (!TextUtils.isEmpty(url)) {
			// register returns false for a url that is already pending, so a duplicate request is
			// dropped while the first is in flight; an empty or null url is ignored.
			if (pendingRequests.register(url, rd)) {
				if (possibleCache) {
					Bundle cache = pageCache.loadUrl(url);
					restoreFromCache(cache, url);
				}
				else {
					submitPageTask(url, priority, refreshInterval, forcedDownload, forceDownloadMode,
							cookie, reqMet);
				}
			}
		}
	}

	public void initialize() {
		broadcastSync(parserState, ".parser_init", null);
	}

	/**
	 * synchronized stops concurrent init broadcasts from overwriting each other's currentRequest.
	 * sendBroadcastSync runs local receivers before it returns, and finally clears currentRequest
	 * even if a receiver throws.
	 */
	synchronized void broadcastSync(ElementGroup state, String intent, String baseUrl) {
		try {
			currentRequest = state;
			Intent broadcastBarrier = new Intent(intent);
			if (!TextUtils.isEmpty(baseUrl)) {
				broadcastBarrier.putExtra("baseUrl", baseUrl);
			}
			localBroadcastManager.sendBroadcastSync(broadcastBarrier);
		} finally {
			currentRequest = null;
		}
	}

	private void redownloadPage(String url, Bundle rData) {
		CachingHeaders.current().putData(url, null);
		// getPar and postPar are read from the cached bundle, defaulting to 2 and 0 as in
		// PageSendReceiver.
		downloadPage(url, rData.getInt("getPar", 2), rData.getInt("postPar", 0),
			true, false);
	}

	private void downloadPage(String url, int getParam,
			int postParam, boolean forcedDownload, boolean forcedDownloadMode) {
		submitPageTask(url, getParam, postParam, forcedDownload, forcedDownloadMode, null, -1);
	}

	/**
	 * broadcasts.xml urls always get a PageTask on broadcastExecutor, and postParam 1 becomes an
	 * AuthTask whose base is the account url. Otherwise forced-download mode uses
	 * ForcedDownloadTask on parserExecutor, a cookie selects CookiePageTask, and anything else
	 * gets a PageTask on generalExecutor. A postParams map stored on the pending entry is added as
	 * form parameters.
	 */
	private void submitPageTask(String url, int getParam,
			int postParam, boolean forcedDownload, boolean forcedDownloadMode, String cookie,
			int reqMet) {
		try {
			if (url.contains("broadcasts.xml")) {
				broadcastExecutor.submit(new PageTask(this, url, getParam,
						postParam, forcedDownload, reqMet));
			}
			else if (postParam == 1) {
				submitAuthTask(url, BaseApplication.getInstance()
						.getAccountUrl());
			}
			else {
				HttpDownloadTask task;
				if (forcedDownloadMode) {
					task = new ForcedDownloadTask(this, url, getParam,
							postParam, reqMet);
				}
				else if (!TextUtils.isEmpty(cookie)) {
					task = new CookiePageTask(this, url, cookie, getParam,
							postParam, forcedDownload, reqMet);
				}
				else {
					task = new PageTask(this, url, getParam, postParam,
							forcedDownload, reqMet);
				}

				Map<String, String> params = (Map<String, String>) pendingRequests.getEntryValue(
					url, "postParams");
				if (params != null) {
					task.getFormParams().putAll(params);
				}

				if (forcedDownloadMode) {
					parserExecutor.submit(task);
				}
				else {
					generalExecutor.submit(task);
				}
			}
		} catch (Throwable e) {
			AppLog.error("XMLExchangeManager", e.getMessage());
			e.printStackTrace();
		}
	}

	private void submitAuthTask(String url, String baseUrl) {
		try {
			AppLog.debug("XMLExchangeManager", "Submit new Auth Task url: " + url);
			generalExecutor.submit(new AuthTask(this, url, 1, baseUrl));
		} catch (Throwable e) {
			AppLog.error("XMLExchangeManager", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Failures travel as a .page_message result through createIntent, so they also consume the
	 * url's pending entry and carry its request data and target component.
	 */
	public void sendFailure(String message, String error, String urlString) {
		AppLog.debug("XMLExchangeManager", "send failure - " + message);
		Bundle parserFailure = new Bundle();
		parserFailure.putString("url", urlString);
		parserFailure.putString("message", message);
		if (!TextUtils.isEmpty(error)) {
			parserFailure.putString("error", error);
		}
		parserFailure.putString("intentFilter", ".page_message");
		Intent intent = createIntent(parserFailure);
		dispatchIntent(intent);
	}

	/**
	 * If the cache bundle has no inner bundle, or its intent cannot be built, a forced redownload
	 * runs using the request parameters stored in the cache bundle.
	 */
	public void restoreFromCache(Bundle cache, String url) {
		Bundle rb = cache.getBundle("bundle");
		if (rb == null) {
			AppLog.debug("XMLExchangeManager", "empty page in cache. Redownload");
			redownloadPage(url, cache);
		}
		else {
			AppLog.debug("XMLExchangeManager", "Cache page. url - " + url);
			try {
				Intent intent = createIntent(rb);
				dispatchIntent(intent);
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.error("XMLExchangeManager", "brocken page in cache. Redownload");
				redownloadPage(url, cache);
			}
		}
	}

	@Override
	public void onAuthentication(String charset, String baseUrl) {
		AppLog.debug("XMLExchangeManager", charset);
		submitAuthTask(charset, baseUrl);
	}

	@Override
	public void onAuthentication(String authIntent, String authUrl, String authName) {
		AppLog.debug("XMLExchangeManager", "Received user auth task: " + authIntent);
		Intent intent = new Intent(".user_auth");
		intent.putExtra("url", authIntent);
		intent.putExtra("baseUrl", authUrl);
		intent.putExtra("android.intent.extra.TITLE", authName);
		dispatchIntent(intent);
	}

	public void registerReceivers(Context context) {
		// Both receivers go to the application's messenger: .page_send_url reaches
		// PageSendReceiver and .page_launch_market reaches MarketReceiver.
		receiverRegistrar.register(pageSendReceiver, new IntentFilter(pageSendAction));
		receiverRegistrar.register(marketReceiver, new IntentFilter(".page_launch_market"));
	}

}
