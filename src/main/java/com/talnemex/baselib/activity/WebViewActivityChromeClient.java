/*
 * Chrome client for WebViewActivity that forwards title and progress changes to the activity. It
 * answers every JavaScript dialog itself, so no dialog is shown: confirm and prompt are cancelled,
 * and alert and before-unload are confirmed. It shares the activity's firstLoad flag with
 * WebViewActivityClient, which sets the flag after a page finishes and asks the page to alert its
 * vid.
 */
package com.talnemex.baselib.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.http.task.HttpTask;

class WebViewActivityChromeClient extends WebChromeClient {
	
	final WebViewActivity activity;
	
	WebViewActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.updateTitle();
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		AppLog.debug(this, "Progress - ", newProgress);
		activity.updateProgress(newProgress);
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		// A console message also clears firstLoad, so a later alert is no longer taken as the vid.
		if(activity.firstLoad) {
			activity.firstLoad = false;
		}
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Only the first alert after a page load is treated as the vid; later alerts are just
		// confirmed.
		if(activity.firstLoad) {
			activity.firstLoad = false;
			AppLog.debug("WebViewActivity", "VIP header received - " + message);
			// The vid is stored both in preferences and in HttpTask's static field.
			Preferences.putString("X-User-VID", message);
			HttpTask.userVid = message;
		}		
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		result.confirm();
		return true;
	}
}
