/*
 * Base for pages shown in a WebView. Subclasses give the base URL, and this class loads it with
 * the device access token, the content and UI languages and two fixed flags appended. A page loads
 * only after a profile has been fetched: onViewCreated starts the profile loader, and loadPage
 * returns early until profile is set. Once the profile result has been parsed, ReloadRunnable2 is
 * posted to load the page. RedirectWebViewClient sends links to the configured web server back
 * through buildUrl.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.lebara.data.Profile;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.catalog.PasswordPrompter;
import com.talnemex.utils.AppLog;

import java.util.Locale;

public abstract class WebPageFragment extends LightFontFragment {
    private WebView webView;

    /**
     * Null until the profile loader answers. A result without an item becomes Profile.EMPTY, which
     * still counts as a profile and lets loading go ahead.
     */
    private Profile profile;

    /**
     * Casts each result and passes it to handleLoaderResult, so every loader used here must
     * deliver a Bundle.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult((Loader<Bundle>) loader, (Bundle) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    /**
     * Turns on JavaScript, disables caching, and sets the app's raw user agent when it is not
     * empty. All cookies are cleared before any page loads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userAgent = BaseApplication.getInstance().getNotifier().getRawUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            webSettings.setUserAgentString(userAgent);
        }
        CookieManager.getInstance().removeAllCookie();

        webView.setWebViewClient(new RedirectWebViewClient(this));
        // loadPage is still called below, but it returns early until a profile is set. The posted
        // ReloadRunnable2 performs the load later.
        if (profile == null) {
            hideActionBar();
            getLoaderManager().restartLoader(47, null, this).forceLoad();
        }
        loadPage();
    }

    /**
     * A profile result either goes to the password prompt or stores the profile and posts a load.
     * A result from loader 8 restarts the profile fetch only while no profile is held.
     */
    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (loader.getId() == 47) {
            if (!parseProfile(data)) {
                handler.post(new ReloadRunnable2(this));
            }
        } else if (loader.getId() == 8) {
            if (profile == null) {
                getLoaderManager().restartLoader(47, null, this).forceLoad();
            }
        }
        super.handleLoaderResult(loader, data);
    }

    /**
     * Returns true when PasswordPrompter treated the bundle as a password error. In that case
     * profile is left as it was and no load is posted.
     */
    private boolean parseProfile(Bundle data) {
        boolean res = new PasswordPrompter(this).handlePasswordError(data);
        if (!res) {
            profile = data.getParcelable("item");
            if (profile == null) {
                profile = Profile.EMPTY;
            }
        }
        return res;
    }

    /**
     * Requires both the view and a profile. Any exception while building or loading the URL is
     * logged and not rethrown.
     */
    protected void loadPage() {
        if (isViewCreated() && this.profile != null) {
            showActionBar();
            try {
                String baseUrl = getUrl();
                String url = buildUrl(baseUrl);
                webView.loadUrl(url);
                // The built url carries the access token, so only the base url is logged.
                AppLog.debug(this, "load url - ", baseUrl);
            } catch (Exception e) {
                AppLog.logException(this, e);
            }
        }
    }

    protected abstract String getUrl();

    /**
     * Appends the parameters in a fixed order, and an empty or null URL is returned unchanged.
     * Example: /p becomes
     * /p?access_token=T&content_lang=L&ui_lang=U&subscription_from_Android=true&hide_logo=true.
     */
    String buildUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = appendParam(url, "access_token", AuthManager.getInstance().getDeviceToken());
            url = appendParam(url, "content_lang", LanguageManager.getInstance().getCurrentLanguage());
            url = appendParam(url, "ui_lang", Locale.getDefault().getLanguage());
            url = appendParam(url, "subscription_from_Android", "true");
            url = appendParam(url, "hide_logo", "true");
        }
        return url;
    }

    /**
     * Uses ? when the URL has no ? yet and & otherwise. A parameter is skipped when its name
     * followed by = already appears, so a redirected URL that already carries it keeps its own
     * value. Example: /p?a=1 with ui_lang=en gives /p?a=1&ui_lang=en.
     */
    private String appendParam(final String url, String param, String value) {
        String result = url;
        if (!TextUtils.isEmpty(result) && !result.contains(param + "=")) {
            if (result.contains("?")) {
                result = result + "&" + param + "=" + value;
            } else {
                result = result + "?" + param + "=" + value;
            }
        }
        return result;
    }
}
