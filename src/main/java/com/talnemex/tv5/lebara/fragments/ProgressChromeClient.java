/*
 * Chrome client for WebViewFragment. It forwards title and progress changes to the fragment,
 * refuses JavaScript confirm and prompt dialogs, lets beforeunload through, and reads the user VID
 * from an alert. An alert is stored only while the fragment's initialized flag is set. Both a
 * stored alert and any console message clear that flag, so at most one alert is taken each time
 * the flag is set.
 */
package com.talnemex.tv5.lebara.fragments;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.http.task.HttpTask;

class ProgressChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    ProgressChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.refreshTitle();
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        AppLog.debug(this, "Progress - ", progress);
        fragment.updateProgress(progress);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (fragment.initialized) {
            fragment.initialized = false;
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Cancelling answers the page as if the user declined, and returning true suppresses the
        // default dialog.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (fragment.initialized) {
            fragment.initialized = false;

            AppLog.info("fr_tag_FragmentAdvWebView", "VIP header received - " + message);

            // The whole alert text is taken as the VID. It is saved in preferences under
            // X-User-VID and copied into HttpTask's static userVid.
            String vid = message;
            Preferences.putString("X-User-VID", vid);
            HttpTask.userVid = vid;
        }
        // Every alert is confirmed, whether stored or not, so the page's script continues past the
        // dialog.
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
