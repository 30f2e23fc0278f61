/*
 * Shows an HTML ad in a WebView and manages its skip menu item. onCreateView inflates the HTML
 * layout, configures the WebView and loads either the click markup or the ad URL. It then attaches
 * HtmlBannerWebViewClient, which routes link clicks to handleClickUrl, and HtmlBannerChromeClient,
 * which reports load progress and console commands. MraidJsBridge, reached from page script or
 * console commands, records initTime and finds skipItem in the stored menu. updateSkipState then
 * enables skip once the ad's skip offset has passed and reposts refreshRunnable every 300 ms until
 * the ad is closed or hidden.
 */
package com.talnemex.tv.market.advertisement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.parcelables.AdAction;
import com.talnemex.tv.market.items.Advertisement;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Sha1Hasher;
import com.talnemex.utils.ViewUtils;
import com.talnemex.widgets.HUDDebug;

public class AdvertisementHtmlFragment extends AdvertisementFragment implements View.OnTouchListener
{
	private ProgressBar progressBar2;
	Menu menu;

	private WebView webView;

	/**
	 * Milliseconds when the bridge first ran init; 0 means not yet, so only the first init starts
	 * the skip timer.
	 */
	long initTime = 0;

	/**
	 * Stays null until the bridge finds the skip entry in menu; updateSkipState and refreshMenu
	 * need it set.
	 */
	MenuItem skipItem;
	MraidJsBridge bridge = new MraidJsBridge(this);

	final Runnable refreshRunnable = new HtmlRefreshRunnable(this);

	final public static AdvertisementHtmlFragment newInstance4(
			Bundle arguments) 
	{
		if (arguments == null) 
		{
			arguments = new Bundle();
		}
		arguments.putString("aTag", "AdvertisementHtml");
		AdvertisementHtmlFragment fragment = new AdvertisementHtmlFragment();
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (advertisement2 == null) {
			Bundle args = getArguments();
			if (args != null) {
				advertisement2 = args.getParcelable("adVideo");
			}
		}
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().dispatchStart(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		BaseApplication.getInstance().dispatchStart(getActivity());
		// Reset first so a missing view, or a layout without the WebView, leaves it null for the
		// later null checks.
		webView = null;
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v != null) 
		{
			webView = (WebView) v.findViewById(R.id.webview);	
			if (webView != null) 
			{
				progressBar2 = (ProgressBar) v.findViewById(R.id.fullscreen_loading_html_progress);
				if (advertisement2 != null) 
				{
					prepareWebView(webView);

					// From API 17, page script calls init, open and close on the bridge as "tmHandler";
					// older pages reach it through TM_MRAID: console commands.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						webView.addJavascriptInterface(bridge, "tmHandler");
					}

					WebSettings settings = webView.getSettings();
					applyUserAgent(settings);
					enableJavaScript(settings);
					settings.setUseWideViewPort(true);
					settings.setBuiltInZoomControls(false);
					configureCache(settings);

					// Non-empty clickUrl content is loaded as the HTML markup itself, with a base
					// URL derived from the ad id; otherwise the ad URL is fetched.
					if (!TextUtils.isEmpty(advertisement2.clickUrl)) 
					{
						String clickUrl = Advertisement.fillMacros(advertisement2.clickUrl, getCategoryId(), getChannelId(), getElapsedTime());
						webView.loadDataWithBaseURL(setCountdownText(this.advertisement2.id), clickUrl, "text/html", "UTF-8", null);
					} 
					else 
					{
						String url = Advertisement.fillMacros(advertisement2.url, getCategoryId(), getChannelId(), getElapsedTime());
						webView.loadUrl(url);
					}

					webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					HtmlBannerWebViewClient webClient = new HtmlBannerWebViewClient(this);
					webView.setWebViewClient(webClient);
					webView.setWebChromeClient(new HtmlBannerChromeClient(this));
				}
			}
		}
		return v;
	}

	@Override
	protected void onVisibilityChanged(boolean hidden) 
	{
		// INVISIBLE keeps the WebView's layout space, unlike GONE.
		int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
		if (webView != null) 
		{
			webView.setVisibility(visibility);
		}		
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Any inflation failure falls back to the superclass view; onCreateView sets up a WebView
		// only if the returned view contains one.
		try {
			if (advertisement2 != null) 
			{
				return inflater.inflate(R.layout.fullscreen_loading_banner_html, container, false);
			}	
		}
		catch (Throwable e) {
			BaseApplication.logWarning(e, "HTML banner inflate error");
		}
		return super.createView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean b = false;
		if (webView != null) {
			// Action codes 1, 2 and 3 are MotionEvent up, move and cancel. Moves are consumed. On
			// up, submitClickLog is called, and a tap whose hit test is type 0 (unknown, so not on
			// a link or image) counts as a banner click.
			switch (motionEvent.getAction()) {
			default:
				return false;
			case 3:
				return false;
			case 1:
				submitClickLog();
				final WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
				if (hitTestResult != null && hitTestResult.getType() == 0) {
					this.onBannerClick();
					b = true;
				}
				break;
			case 2:
				b = true;
				break;
			}
		}
		return b;
	}

	@Override
	public void onResume() {
		ViewUtils.resumeWebView(this.webView);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ViewUtils.pauseWebView(this.webView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The view is detached from its container before it is destroyed; exceptions here are
			// caught so the fragment's teardown continues.
			if (this.webView != null) {
				if (this.container != null) {
					this.container.removeView(this.webView);
				}
				this.prepareWebView(this.webView);
				this.webView.removeAllViews();
				this.webView.destroy();
			}
		}
		catch (Exception ex) {}
	}


	private String setCountdownText(String id) {
		String baseUrl = "http://ads-" + Sha1Hasher.sha1OrDefault(id, id);
		AppLog.debug("AdvertisementHtml", "BaseUrl-", baseUrl);
		return baseUrl;
	}

	/**
	 * Returns true when the WebView should not load url itself. While clickLog exists the URL is
	 * logged and copied, and a true submitClickLog ends handling. With actions, the first of type
	 * 0 launches a web intent and returns true even if no intent was built; if none has type 0,
	 * the WebView loads the page. With no actions, the default handling decides.
	 */
	boolean handleClickUrl(String url, Advertisement advertisement) {
		if (clickLog != null) {
			clickLog += "\r\nClick: ";
			appendLog(url);
			copyToClipboard(url);
		}

		if (submitClickLog()) {
			return true;
		}

		if (!advertisement.isActionsEmpty()) {
			for (AdAction action : advertisement.actions) {
				if (action.type == 0) {
					Intent intent = AdAction.createWebIntent(url, action.defaultBrowser);
					if (intent != null) {
						launchIntent(intent);
					}
					AppLog.debug("AdvertisementHtml", "handle LINK. ", url);
					HUDDebug.sendLogWithCode(1, Color.BLUE, "Html: handle link " + url);
					return true;
				}
			}
		}
		else {
			return handleDefaultAction(url);
		}
		return false;
	}

	/**
	 * handlingAction is set only when an intent was actually built.
	 */
	private boolean handleDefaultAction(String url) {
		if (!TextUtils.isEmpty(url)) {
			HUDDebug.sendLogWithCode(1, Color.BLUE, "Html: handle default " + url);
			Intent intent = AdAction.createWebIntent(url, false);
			if (intent != null) {
				handlingAction = true;
				launchIntent(intent);
				return true;
			}
		}
		return false;
	}

	/**
	 * Works only while clickLog is non-null. An empty log takes the url as is; otherwise the url
	 * goes on a new line indented two spaces. After handleClickUrl's header the log reads
	 * "...\r\nClick: \r\n  url".
	 */
	final void appendLog(String url) {
		if (clickLog != null) {
			if (TextUtils.isEmpty(clickLog)) {
				clickLog = url;
			}
			else {
				clickLog = clickLog + "\r\n" + "  " + url;
			}
		}
	}

	@SuppressLint({ "NewApi" })
	private void enableJavaScript(WebSettings webSettings) {
		webSettings.setJavaScriptEnabled(true);
		// setMediaPlaybackRequiresUserGesture exists from API 17, hence the guard; it lets ad
		// media start without a tap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		}
	}

	private void configureCache(WebSettings webSettings) {
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Pages in the WebView get no file access; caching follows the normal HTTP rules.
		webSettings.setAllowFileAccess(false);
	}

	private void prepareWebView(WebView webView) {
	}

	private void applyUserAgent(WebSettings webSettings) {
		String userAgent = BaseApplication.getInstance().getNotifier().getRawUserAgent();
		// An empty agent leaves the WebView's own user agent in place.
		if (!TextUtils.isEmpty(userAgent)) {
			webSettings.setUserAgentString(userAgent);
		}
	}

	@Override
	public void onBannerLoaded() {
		// The chrome client calls this on every progress update of 90 or more, so it can run
		// several times; progressBar2 is set only when the WebView was found.
		progressBar2.setVisibility(View.INVISIBLE);
		super.onBannerLoaded();
	}

	@Override
	public void onHideCompleted() {
		// Stops the skip refresh loop so it no longer touches the menu once the ad is hidden.
		handler.removeCallbacks(refreshRunnable);
		super.onHideCompleted();
	}

	private void launchIntent(Intent intent) {
		listener.handleIntent(intent);
	}

	@Override
	public void onPrepareMenu(Menu menu) {
		super.onPrepareMenu(menu);
		// Kept so the bridge's init and refreshMenu can look up the skip item.
		this.menu = menu;
	}

	void updateSkipState() {
		// With an offset, skip is enabled once more time than the offset has passed since
		// initTime. With 5000, a check 4900 ms after init leaves it disabled and one at about 5100
		// ms enables it. An offset of zero or less enables it at once.
		if (advertisement2.getSkipOffset() > 0) {
			skipItem.setEnabled(System.currentTimeMillis() - initTime > advertisement2.getSkipOffset());
		}
		else {
			skipItem.setEnabled(true);
		}

		refreshMenu();

		// Pending runs are removed first, so repeated calls still keep a single 300 ms loop.
		handler.removeCallbacks(skipChecker);
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 300L);
	}

	/**
	 * Keeps skipItem on the menu the activity shows now: a rebuilt menu gets the state of the old
	 * item.
	 */
	void refreshMenu() {
		MenuItem item = menu != null ? menu.findItem(R.id.menu_skip) : null;
		if (item != null && item != skipItem) {
			item.setEnabled(skipItem.isEnabled());
			item.setVisible(true);
			skipItem = item;
		}
	}
}
