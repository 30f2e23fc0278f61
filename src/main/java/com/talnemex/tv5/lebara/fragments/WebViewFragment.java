/*
 * Full-screen web page fragment driven by an Intent passed in its arguments. It keeps one
 * TvWebView across view recreation, moving it into each new container; it loads the intent's URL
 * on every start and blanks the page on stop. Navigation is filtered by handleUrl, which turns
 * links in the app's own scheme into action intents, sends store and non-web links to a browser
 * broadcast, and leaves http and https to the WebView. An optional bundle in the intent carries
 * events that tie actions to resume, the close button, a URL match or a pending URL. The web
 * client, chrome client and script bridge each receive this fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.app.Analytics;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.parcelables.Action;
import com.talnemex.baselib.parcelables.AdAction;
import com.talnemex.baselib.parcelables.Event;
import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.ViewUtils;
import com.talnemex.widgets.HUDDebug;
import com.talnemex.widgets.TvWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WebViewFragment extends ContentFragment implements View.OnClickListener {
    /**
     * Hosts whose links are sent to a browser broadcast instead of loading here.
     */
    private static final String[] marketHosts;
    /**
     * Schemes the WebView loads itself; any other link not caught earlier goes to the browser.
     */
    private static final String[] webSchemes;
    private View closeButton;
    /**
     * URL loaded in onStart; readArguments sets it from the intent data or the bundle's href.
     */
    private String dataUrl;
    /**
     * Set in readArguments: true for bundle-based intents, otherwise taken from the brlaunch
     * extra.
     */
    boolean fromBrowserLaunch;
    boolean initialized;
    /**
     * Set true once progress reaches 100 unless the boolean build resource is set; reset in
     * onCreate.
     */
    boolean loaded;
    /**
     * Action run when a visited URL contains matchUrl; events of type 2 also set it, paired with
     * pendingUrl.
     */
    private Action matchAction;
    private String matchUrl;
    private FrameLayout webContainer;
    /**
     * Cleared on every readArguments call and filled only by an event of type 2.
     */
    String pendingUrl;
    private ProgressBar progressBar;
    private int progress;
    private TextView titleView;
    /**
     * True when no title came with the intent, letting refreshTitle show the page's own title.
     */
    private boolean titleEmpty;
    WebView webView;
    private ProgressBar waitingBar;
    /**
     * Actions from on_button_close events; if none of them handles the click, the fragment goes
     * back.
     */
    private List<Action> closeActions;
    /**
     * Actions from on_resume events.
     */
    private List<Action> resumeActions;

    static {
        webSchemes = new String[]{"http", "https"};
        marketHosts = new String[]{"play.google.com", "market.android.com"};
    }

    /**
     * The intent is stored in the arguments so it survives recreation and is read again on each
     * onStart.
     */
    public static WebViewFragment newInstance(Intent intent) {
        Bundle args = new Bundle(1);
        args.putParcelable("key_intent", intent);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"JavascriptInterface"})
    private void setupViews(View view) {
        this.closeButton = view.findViewById(R.id.close);
        this.closeButton.setOnClickListener(this);
        this.webContainer = (FrameLayout) view.findViewById(R.id.webview_container);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        this.waitingBar = (ProgressBar) view.findViewById(R.id.waiting);
        this.titleView = (TextView) view.findViewById(R.id.name);
        // The page view is created only once per fragment; later view recreations reuse it.
        if (this.webView == null) {
            this.webView = new TvWebView(getActivity());
            // -1 by -1 is MATCH_PARENT in both directions.
            this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            Resources resources = getResources();
            this.webView.setBackgroundColor(resources.getColor(R.color.black));
            // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
            this.webView.setScrollBarStyle(0);
            this.webView.setWebViewClient(new PageWebViewClient(this));
            this.webView.setWebChromeClient(new ProgressChromeClient(this));
            // Exposes the bridge to page scripts under the name HTMLOUT.
            this.webView.addJavascriptInterface(new HtmlOutputBridge(this), "HTMLOUT");
            WebSettings settings =this. webView.getSettings();
            settings.setBuiltInZoomControls(true);
            setUserAgent(settings);
            enableJavaScript(settings);
            // setNoCache sets cache mode 2, WebSettings.LOAD_NO_CACHE.
            setNoCache(settings);
        }
        // Removes the kept view from its previous container before adding it, since a view can
        // have only one parent.
        detachWebView();
        this.webContainer.addView(this.webView);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().dispatchStart(getActivity());
        this.loaded = false;
        this.initialized = false;
        // Action lists are created here and refilled by readEvents on each start.
        this.resumeActions = new ArrayList<>();
        this.closeActions = new ArrayList<>();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are read again on every start, so title, URL and events are rebuilt from the
        // intent each time.
        Intent intent = (Intent) getArguments().getParcelable("key_intent");
        readArguments(intent);
        AppLog.debug(this, "set data url - ", this.dataUrl);
        // With the blank load in onStop, the page starts over from this URL every time the
        // fragment becomes visible.
        this.webView.loadUrl(this.dataUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Blanks the page when stopped; onStart loads the target URL again.
        this.webView.loadUrl("about:blank");
    }

    @Override
    public void onDestroy() {
        // The page view outlives the fragment's views, so it is released with the fragment.
        if (this.webView != null) {
            detachWebView();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the kept page view out of the container of a former view, if it is still in one.
     */
    private void detachWebView() {
        if (this.webView.getParent() != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        }
    }

    @Override
    public void onClick( View view) {
        // Every click goes to the close handler; the close button is the only view registered
        // here.
        onCloseClick();
    }

    final void refreshTitle() {
        // An explicit title from the intent is never replaced by the page title.
        if (this.titleEmpty) {
            this.titleView.setText(this.webView.getTitle());
        }
    }

    void updateProgress(int newProgress) {
        boolean enable = true;
        // Skipped when the fragment is not attached, since getResources needs a host.
        if (isAdded()) {
            this.progress = newProgress;
            this.progressBar.setProgress(this.progress);
            // Below 100 both bars show (0 is VISIBLE); at 100 they turn INVISIBLE (4) and keep
            // their space.
            int progressVisibility = this.progress < 100 ? 0 : 4;
            this.progressBar.setVisibility(progressVisibility);
            this.waitingBar.setVisibility(progressVisibility);
            View view = this.closeButton;
            // Close stays disabled up to 50 percent: 50 disables it, 51 enables it.
            if (this.progress <= 50) {
                enable = false;
            }
            view.setEnabled(enable);
            // When the boolean build resource is true, loaded is left as it is here.
            if (!getResources().getBoolean(R.bool.digivive)) {
                this.loaded = this.progress >= 100;
            }
        }
    }

    private void openInBrowser( String url) {
        HUDDebug.sendLogWithCode(1, -16776961, "openInBrowser " + UiUtils.truncate(url, 150));
        // A null intent from createWebIntent skips the broadcast, but the delayed update still
        // runs.
        Intent intent = AdAction.createWebIntent(url, true);
        if (intent != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
        // The new Handler uses the calling thread's looper, so UpdateRunnable runs there 700 ms
        // later.
        new Handler().postDelayed(new UpdateRunnable(this), 700L);
    }

    /**
     * Returns true when the URL is handled here and false when the WebView should load it. Checks
     * run in order: the talnemex scheme, market hosts, then http/https. Any other scheme goes to the
     * browser.
     */
    boolean handleUrl( String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // For the app's own scheme the path segments are joined with slashes into id, e.g. host
        // channels with path /a/b gives id a/b.
        if (scheme.equals("talnemex")) {
            String host = uri.getHost();
            List<String> pathSegments = uri.getPathSegments();
            if (!TextUtils.isEmpty(host) && !pathSegments.isEmpty()) {
                Intent localIntent = new Intent(".handle_action");
                String id = null;
                for (String segment:pathSegments) {
                    if (id != null) {
                        id = id + "/" + segment;
                    } else {
                        id = segment;
                    }
                }
                boolean handled = false;
                if (host.equals("videos")) {
                    // videos actions take the first segment and, only when exactly two exist, the
                    // second: /x/y gives x and y, /x gives x and an empty string, and a third
                    // segment is dropped.
                    localIntent.putExtra("action",  new Action(2, pathSegments.get(0), pathSegments.size() == 2 ? pathSegments.get(1) : "", 0));
                    handled = true;
                } else if (host.equals("subscriptions")) {
                    localIntent.putExtra("action",  new Action(12, id,  null, 0));
                    handled = true;
                } else if (host.equals("channels")) {
                    localIntent.putExtra("action",  new Action(11, id,  null, 0));
                    handled = true;
                }
                // An unknown host, or an empty host or path, sends nothing, yet the URL is still
                // consumed.
                if (handled) {
                    BaseApplication.getInstance().getMessenger().send(localIntent);
                }
            }
            // The reset runs 300 ms later whether or not an action was sent.
            new Handler().postDelayed(new ResetUrlRunnable(this), 300L);
            return true;
        }
        String host = uri.getHost();
        String[] strArr = marketHosts;
        int length = strArr.length;
        // Store hosts are checked before the scheme, so an https link to a store host still goes
        // to the browser.
        for (int i = 0; i < length; i++) {
            if (strArr[i].equals(host)) {
                openInBrowser( url);
                return true;
            }
        }
        strArr = webSchemes;
        length = strArr.length;
        for (int i= 0; i < length; i++) {
            if (strArr[i].equals(scheme)) {
                return false;
            }
        }
        openInBrowser( url);
        return true;
    }

    boolean matchesUrlAction( String url) {
        // Plain substring match anywhere in the URL, query included; nothing matches until an
        // event of type 0 sets matchUrl.
        if (this.matchUrl != null && url != null && url.contains(this.matchUrl)) {
            runAction(this.matchAction);
            return true;
        }
        return false;
    }

    private void onCloseClick() {
        // Back navigation happens only if no close action produced an intent or had type 10.
        if (!runActions(this.closeActions)) {
            goBack();
        }
    }

    final void logError( String description) {
        Analytics.sendEvent("Advertisements", "Web View Error", description, 0L);
    }

    final void markEnableReload(String url) {
        // Only sends an analytics event with the finished URL; no reload state is changed here.
        Analytics.sendEvent("Advertisements", "Web View Page Finished", url, 0L);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void enableJavaScript( WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }

    private void setNoCache( WebSettings settings) {
        settings.setCacheMode(2);
    }

    private void setUserAgent( WebSettings settings) {
        String userAgent = BaseApplication.getInstance().getNotifier().getRawUserAgent();
        // An empty user agent keeps the WebView default.
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
    }

    private void readEvents( List<Event> events) {
        // Lists are cleared first so events from an earlier intent do not pile up; matchUrl and
        // matchAction are not reset, so an earlier match stays when the new events set none.
        this.resumeActions.clear();
        this.closeActions.clear();
        if (events != null && events.size() != 0) {
            for (Event event:events) {
                int type = event.conditionType;
                String condition = event.condition;
                // Type 1 sorts actions by condition name; unknown names are ignored.
                if (type == 1) {
                    if ("on_resume".equals(condition)) {
                        this.resumeActions.add(event.getAction());
                    } else if ("on_button_close".equals(condition)) {
                        this.closeActions.add(event.getAction());
                    }
                } else if (type == 0) {
                    // Types 0 and 2 overwrite earlier values and share matchAction, so the last
                    // such event decides it.
                    this.matchUrl = condition;
                    this.matchAction = event.getAction();
                } else if (type == 2) {
                    this.pendingUrl = condition;
                    this.matchAction = event.getAction();
                }
            }
        }
    }

    private boolean runActions(List<Action> actions) {
        boolean res = false;
        // Every action runs even after one succeeds; the result is true if any was handled.
        for (Action action: actions) {
            boolean handled = runAction(action);
            res = res || handled;
        }
        return res;
    }

    private boolean runAction(Action action) {
        boolean res = false;
        if (action != null) {
            Intent intent = action.createIntent();
            HUDDebug.sendLogWithCode(1, -65536, "handleAction TYPE: " + action.getType() + " Delay: " + action.extra + " url:" + UiUtils.truncate(action.value, 150));
            if (intent != null) {
                // extra is a delay in seconds: a positive value schedules the intent, zero or less
                // sends it now.
                if (action.extra > 0) {
                    BaseApplication.getInstance().getScheduler().schedule(new DelayedIntentRunnable(this, intent), action.extra, TimeUnit.SECONDS);
                } else {
                    BaseApplication.getInstance().getMessenger().send(intent);
                }
                res = true;
            } else if (action.getType() == 10) {
                res = true;
            }
        }
        return res;
    }

    private void readArguments( Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        // Reset on every call, so only the current intent's events can set it.
        this.pendingUrl = null;
        // Without a bundle, title, URL and brlaunch come straight from the intent; readEvents is
        // not called, so the action lists keep whatever they held.
        if (bundle == null) {
            // The key is Intent.EXTRA_TITLE.
            String title = intent.getStringExtra("android.intent.extra.TITLE");
            this.titleEmpty = TextUtils.isEmpty(title);
            if (this.titleEmpty) {
                this.titleView.setText(null);
            } else {
                this.titleView.setText(title);
            }
            this.fromBrowserLaunch = intent.getBooleanExtra("brlaunch", false);
            this.dataUrl = intent.getDataString();
            return;
        }
        readEvents(bundle.getParcelableArrayList("items"));
        if (bundle.containsKey("title")) {
            this.titleEmpty = false;
            this.titleView.setText(bundle.getString("title"));
        } else {
            this.titleEmpty = true;
            this.titleView.setText(null);
        }
        this.dataUrl = ViewUtils.getBundleString(bundle, "href", this.dataUrl);
        // Bundle-based launches always count as browser launches.
        this.fromBrowserLaunch = true;
    }
}
