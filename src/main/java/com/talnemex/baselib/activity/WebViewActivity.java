/*
 * Shows a full-screen web page with a title, progress bars and a close button, and turns certain
 * URLs and events into app actions. The intent supplies either a plain URL and title, or a bundle
 * of events that set close and alternate URL patterns plus resume and close action lists. The URL
 * loads each time the activity starts and is replaced by a blank page when it stops. handleUrl
 * sends store links, non-web schemes and the talnemex scheme out of the page, while runAction
 * dispatches an action now, after a delay, or by moving the task back.
 */
package com.talnemex.baselib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnemex.app.Analytics;
import com.talnemex.baselib.BooleanResources;
import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.parcelables.Action;
import com.talnemex.baselib.parcelables.AdAction;
import com.talnemex.baselib.parcelables.Event;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.ViewUtils;
import com.talnemex.widgets.HUDDebug;
import com.talnemex.widgets.TvWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only these schemes stay in the WebView, and handleUrl sends any other non-talnemex scheme
     * out.
     */
    private static final String[] WEB_SCHEMES = {"http", "https"};
    /**
     * Links to these hosts go out even over http or https, for any scheme except talnemex.
     */
    private static final String[] STORE_HOSTS = {"play.google.com", "market.android.com"};

    private View closeButton;
    private ProgressBar progressBar, waitingBar;
    WebView webView;
    private FrameLayout webViewContainer;
    private TextView titleView;
    /**
     * pageLoaded follows progress unless the digivive flag is set. brLaunch is true for bundle
     * intents, or when the brlaunch extra is set.
     */
    boolean pageLoaded, brLaunch, firstLoad;
    private String url;
    private boolean useWebTitle;
    private int progress;
    /**
     * Filled only by parseEvents, from the on_resume and on_button_close conditions. The close
     * list runs when the user closes the page.
     */
    private List<Action> onResumeActions, onCloseActions;
    /**
     * If handleMatchingUrl finds this substring in a URL, it runs pendingAction.
     */
    private String closeUrlPattern;
    String altUrlPattern;
    /**
     * The action of the last type 0 or type 2 event parsed. A later such event replaces an earlier
     * one.
     */
    private Action pendingAction;

    private void initViews() {
        closeButton = findViewById(ViewIds.close);
        closeButton.setOnClickListener(this);
        webViewContainer = (FrameLayout) findViewById(ViewIds.webview_container);
        progressBar = (ProgressBar) findViewById(ViewIds.progress);
        waitingBar = (ProgressBar) findViewById(ViewIds.waiting);
        titleView = (TextView) findViewById(ViewIds.name);

        // The WebView is built once and then reused. After a configuration change only the
        // container is new, so the loaded page and its history survive.
        if (webView == null) {
            webView = new TvWebView(this);
            // -1 for both sizes is MATCH_PARENT, so the view fills its container.
            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            Resources res = getResources();
            webView.setBackgroundColor(res.getColor(ColorResources.black));

            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewActivityClient(this));
            webView.setWebChromeClient(new WebViewActivityChromeClient(this));
            // Exposes a WebViewActivityHolder to the page's scripts under the name HTMLOUT.
            webView.addJavascriptInterface(new WebViewActivityHolder(this), "HTMLOUT");
            final WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            applyUserAgent(settings);
            enableJavaScript(settings);
            configureCache(settings);
        }

        webViewContainer.addView(webView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().dispatchStart(this);
        pageLoaded = false;
        firstLoad = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes2.activity_webview);
        // The lists must exist before handleIntent2, because its parseEvents adds to them.
        // initViews must run first because handleIntent2 writes to titleView.
        onResumeActions = new ArrayList<Action>();
        onCloseActions = new ArrayList<Action>();
        initViews();
        handleIntent2(getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The WebView is detached from the old container so that initViews can add the same
        // instance to the newly inflated one. Adding a view that still has a parent throws.
        if (webView != null) {
            webViewContainer.removeView(webView);
        }
        // The title and the last progress are carried over because the new layout starts with
        // fresh views.
        String titleOld = null;
        if (titleView != null && titleView.getText() != null) {
            titleOld = titleView.getText().toString();
        }
        super.onConfigurationChanged(newConfig);
        setContentView(LayoutRes2.activity_webview);
        initViews();
        titleView.setText(titleOld);
        updateProgress(progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.debug(this, "set data url - ", url);
        // Loading here, paired with the blank page in onStop, reloads the URL from scratch each
        // time the activity returns to the foreground.
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unloads the current page while the activity is hidden.
        webView.loadUrl("about:blank");
    }

    @Override
    protected void onDestroy() {
        // The view is detached before destroy so the container does not keep a destroyed view.
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back walks the page history first. On the first page it runs the close actions instead,
        // and the key is consumed either way.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    runCloseActions();
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        runCloseActions();
    }

    /**
     * The header takes the page's own title only when no title was supplied.
     */
    final void updateTitle() {
        if (useWebTitle) {
            titleView.setText(webView.getTitle());
        }
    }

    /**
     * The value is stored so that a configuration change can apply it again. Example: 60 shows
     * both bars and enables close, while 100 hides both bars and, without the digivive flag, marks
     * the page loaded. Close stays disabled up to 50, so it cannot be pressed early in a load.
     */
    void updateProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
        int visibility = progress < 100 ? View.VISIBLE : View.INVISIBLE;
        progressBar.setVisibility(visibility);
        waitingBar.setVisibility(visibility);
        closeButton.setEnabled(progress > 50);
        if (!getResources().getBoolean(BooleanResources.digivive)) {
        	pageLoaded = (progress < 100) ? false : true;
        }
    }

    /**
     * Sends the web intent as a local broadcast rather than starting it. It then posts
     * WebViewFinishRunnable on the current thread's looper after 700 ms.
     */
    private void openInBrowser(String url) {
        HUDDebug.sendLogWithCode(1, Color.BLUE, "openInBrowser "+UiUtils.truncate(url, 150));
		Intent intent = AdAction.createWebIntent(url, true);
		if (intent != null) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		new Handler().postDelayed(new WebViewFinishRunnable(this), 700);       
    }

    boolean handleUrl(String url) {
        boolean handled = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!scheme.equals("talnemex")) {
            String host = uri.getHost();
            for (String StoreHost : STORE_HOSTS) {
                if (StoreHost.equals(host)) {
                    handled = true;
                    openInBrowser(url);
                    break;
                }
            }
            if (!handled) {
                boolean isWebScheme = false;
                for (String webScheme : WEB_SCHEMES) {
                    if (webScheme.equals(scheme)) {
                        isWebScheme = true;
                        break;
                    }
                }
                // Anything that is not plain http(s) is handed to the outside
                if (!isWebScheme) {
                    openInBrowser(url);
                    handled = true;
                }
            }

        } else {

            boolean isValid = false;
            String host = uri.getHost();
            List<String> segments = uri.getPathSegments();
            if (!TextUtils.isEmpty(host) && !segments.isEmpty()) {
                String path = null;
                Intent intent = new Intent(".handle_action");
                for (String segment : segments) {
                    path = (path != null) ? path + "/" + segment : segment;
                }
                if (host.equals("videos")) {
                    String searchText = segments.get(0);
                    String searchType = (segments.size() == 2) ? segments.get(1) : "";
                    intent.putExtra(
                            "action",
                            new Action(2, searchText,
                                    searchType,0));
                    isValid = true;
                } else if (host.equals("subscriptions")) {
                    intent.putExtra("action",
                            new Action(12, path,
                                    null,0));
                    isValid = true;
                } else if (host.equals("channels")) {
                    intent.putExtra("action",
                            new Action(11, path,
                                    null,0));
                    isValid = true;
                }
                // Unknown hosts send nothing but still lead to the delayed finish below.
                if (isValid) {
                    BaseApplication.getInstance().getMessenger().send(intent);
                }
            }
            new Handler().postDelayed(new WebViewFinishTaskRunnable(this),300);
            handled = true;
        }
        return handled;
    }

    /**
     * Runs pendingAction when the URL contains closeUrlPattern, and then reports the URL as
     * handled whatever runAction returns.
     */
    boolean handleMatchingUrl(String url) {
        boolean handled = false;
        if ((closeUrlPattern != null) && (url != null) && url.contains(closeUrlPattern)) {
            runAction(pendingAction);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onInitFragments(FragmentManager manager) {
    }

    @Override
    protected void onPostInitFragments(FragmentManager manager) {

    }

    /**
     * If no close action was handled, the activity simply finishes.
     */
    private void runCloseActions() {
        if (!runActions(onCloseActions)) {
            finish();
        }
    }

    final void logWebError(String error) {
        // Both events use the Advertisements category, with the error text or the URL as the
        // label.
        Analytics.sendEvent("Advertisements", "Web View Error", error, 0L);
    }

    final void trackPageFinished(String url) {
        Analytics.sendEvent("Advertisements", "Web View Page Finished", url, 0L);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void enableJavaScript(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
    }
    
    private void configureCache(WebSettings webSettings) {
        // With no cache, each load fetches the page anew.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }    
    
    private void applyUserAgent(WebSettings webSettings) {
		// The default user agent is kept when the stored one is null or empty.
		String userAgent = BaseApplication.getInstance().getNotifier().getRawUserAgent();
		if (!TextUtils.isEmpty(userAgent)) {
			webSettings.setUserAgentString(userAgent);
		}
	}

    /**
     * Condition type 1 names a lifecycle hook, type 0 a close URL pattern and type 2 an alternate
     * URL pattern. Other conditions and other types are ignored.
     */
    private void parseEvents(List<Event> events) {
    	if (events != null && events.size() != 0) {
	        for (Event event : events) {
	            int type = event.conditionType;
	            String condition = event.condition;
	            if (type == 1) {
	                if ("on_resume".equals(condition)) {
	                    onResumeActions.add(event.getAction());
	                } else if ("on_button_close".equals(condition)) {
	                    onCloseActions.add(event.getAction());
	                }
	            } else if (type == 0) {
	                closeUrlPattern = condition;
	                pendingAction = event.getAction();
	            } else if (type == 2) {
	                altUrlPattern = condition;
	                pendingAction = event.getAction();
	            }
	        }
    	}
    }

    private boolean runActions(List<Action> actions) {
        boolean handled = false;
        for (Action action : actions) {
            // The call comes before || so that every action runs even after one is handled. The
            // result is true if any action was handled.
            handled = runAction(action) || handled;
        }
        return handled;
    }

    private boolean runAction(Action action) {
        boolean handled = false;
        if (action != null) {
            // An action that yields an intent is dispatched. One without an intent counts only if
            // its type is 10, which sends the task to the back.
            Intent intent = action.createIntent();
            HUDDebug.sendLogWithCode(1, Color.RED, "handleAction TYPE: "+action.getType()+
			 " Delay: "+action.extra+" url:"+UiUtils.truncate(action.value, 150) );
            
            if (intent != null) {
                // extra is a delay in seconds. For example, 5 schedules the intent on the
                // application scheduler five seconds later, while 0 or less sends it at once.
                if (action.extra > 0) {
                    BaseApplication.getInstance().getScheduler().schedule(
                            new WebViewIntentRunnable(this, intent),
                            action.extra,
                            TimeUnit.SECONDS);
                } else {
                    BaseApplication.getInstance().getMessenger().send(
                            intent);
                }
                Resources res = getResources();
                boolean isDigivive = res.getBoolean(BooleanResources.digivive);
                // With the digivive flag set, the page closes right after dispatch, even when the
                // intent is only scheduled.
                if (isDigivive) {
                    finish();
                }
                handled = true;
            } else if (action.getType() == 10) {
                moveTaskToBack(true);
                handled = true;
            }
        }
        return handled;
    }

    private void handleIntent2(Intent intent) {
        // A "bundle" extra selects event mode. Without it, the title, the brlaunch flag and the
        // data URL come straight from the intent. altUrlPattern is cleared first, so only this
        // intent's events can set it.
        Bundle extras = intent.getBundleExtra("bundle");
        altUrlPattern = null;
        if (extras == null) {
            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            useWebTitle = TextUtils.isEmpty(title);
            if (useWebTitle) {
                titleView.setText(null);
            } else {
                titleView.setText(title);
            }
            brLaunch = intent.getBooleanExtra("brlaunch", false);
            url = intent.getDataString();
        } else {
            ArrayList<Event> events = extras.getParcelableArrayList("items");
            parseEvents(events);

            if (extras.containsKey("title")) {
                useWebTitle = false;
                titleView.setText(extras.getString("title"));
            } else {
                useWebTitle = true;
                titleView.setText(null);
            }
            // When href is absent, the current url field is kept.
            url = ViewUtils.getBundleString(extras, "href", url);
            brLaunch = true;
        }
    }
}
