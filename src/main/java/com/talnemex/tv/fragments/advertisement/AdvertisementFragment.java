/*
 * Keeps the advertisement XML fresh and picks the ad to show before a stream starts. Ad XML,
 * account and VAST responses arrive as ordered broadcasts; the receiver classes call back into
 * package-private methods and share this fragment's fields. A Handler runs the periodic XML
 * request and the ad timeout. getLoadingFragment is the entry point: it either posts a VAST
 * placement request, waits for stale XML to reload, or selects a cached ad, and returns the
 * fragment that shows it. The final href or action reaches the OnNewStreamListener from
 * handleAdVast, the XML receiver or the timeout task.
 */
package com.talnemex.tv.fragments.advertisement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.talnemex.advertisement.BoolResources;
import com.talnemex.advertisement.LibAdverticement;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.fragment.BaseFragment;
import com.talnemex.baselib.fragment.BroadcastFragment;
import com.talnemex.tv.market.advertisement.AdvertisementFragment2;
import com.talnemex.tv.market.advertisement.AdvertisementGifFragment;
import com.talnemex.tv.market.advertisement.AdvertisementHtmlFragment;
import com.talnemex.tv.market.advertisement.BannerFragment;
import com.talnemex.tv.market.items.AdRulesGeneric;
import com.talnemex.tv.market.items.AdVast;
import com.talnemex.tv.market.items.AdVastInLine;
import com.talnemex.tv.market.items.Advertisement;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BundleStore;
import com.talnemex.utils.ImageFileBuffer;
import com.talnemex.utils.StreamLoader;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;
import com.talnemex.xmlexchange.LibXmlExchange;

import java.util.ArrayList;
import java.util.TreeMap;

public class AdvertisementFragment extends BroadcastFragment implements LoaderManager.LoaderCallbacks<ImageFileBuffer> {
    static final String TAG = "AdvertisementsCacheHandler";
    /**
     * Ad XML URL taken from the account bundle. It is null under the new ad API, which turns
     * requestAdXml into a no-op.
     */
    String adsPath;
    private String newApiUrl;
    /**
     * Interval between ad XML requests. It is -1 under the new ad API, and any value of 0 or less
     * disables periodic reloads.
     */
    private long adXmlDelayMs = 60000;
    /**
     * Query parameter name from the rules, passed to appendAdParams when building instream URLs.
     * It is only updated when rules exist.
     */
    private String instreamKey;
    /**
     * Stays true when the fragment has no arguments. With arguments it follows load_cache, which
     * defaults to false.
     */
    private boolean loadCacheEnabled = true;

    /**
     * Static, so the last positive VAST delay carries over to every instance as the timeout for
     * later requests.
     */
    private static int defaultAdDelay = 0;

    /**
     * Parent fragment first, else the activity. It is null if neither implements the interface,
     * and then no result is ever delivered.
     */
    OnNewStreamListener listener2;
    Handler handler;
    /**
     * Wait before retrying a failed XML load; AdXmlReceiver doubles it.
     */
    int xmlRetryDelay = 1000;
    /**
     * Blocks duplicate XML requests. Cleared by the XML response and by onPause.
     */
    boolean xmlRequestPending = false;

    /**
     * Last accepted ad XML response, which also carries crTime. Null means no usable XML, so
     * scheduling and selection request one instead.
     */
    Bundle adXmlBundle;
    /**
     * Set while getLoadingFragment waits for a stale or first XML load. AdXmlReceiver then
     * notifies the listener.
     */
    boolean adUpdateWaiting = false;

    /**
     * Href the timeout task hands to the listener: the stream href, or a prepared instream ad URL.
     */
    String videoHref;
    String channelId;
    String adCategoryId;

    /**
     * handleAdVast accepts responses only while this is set.
     */
    boolean vastRequestPending = false;
    /**
     * Wrapper redirects followed for the current VAST chain, reset with each new request.
     */
    private int vastWrapperCount = 0;
    /**
     * Last wrapper response. It is merged into the next response and used as the fallback when a
     * response has no parcel or no inline.
     */
    AdVast vastWrapper;
    /**
     * Inline being transcoded, kept so the timeout can report an error on it.
     */
    AdVastInLine pendingVastLine;

    /**
     * Thread running the TranscodingTask. stopTranscoder interrupts it.
     */
    Thread transcoderThread;

    /** Ad currently being prepared. */
    Advertisement currentAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
            loadCacheEnabled = args.getBoolean("load_cache", false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLog.debug(TAG, "onAttach " +  hashCode());

        listener2 = findListener(activity);

        // Binds to the looper of the thread running onAttach. Every later post and removeCallbacks
        // depends on it, so no method may use the handler before attach.
        handler = new Handler();

        updateAdsPath(LibXmlExchange.getManager().getAccountBundle());
    }

    /**
     * A parent fragment that is not a listener falls through to the activity. If the activity is
     * not one either, the failed cast is only logged and null is returned.
     */
    private OnNewStreamListener findListener(Activity activity) {
        final Fragment parent = getParentFragment();
        if (parent != null) {
            try {
                return ((OnNewStreamListener) parent);
            } catch (ClassCastException ignored) {
                // do nothing
            }
        }
        OnNewStreamListener listener = null;
        try {
            listener = (OnNewStreamListener) activity;
        } catch (ClassCastException e) {
            AppLog.verbose(TAG, activity.toString()
                    + " should implement OnNewStreamListener interface");
        }
        return listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the bundle the ad manager already has. A null bundle leaves adXmlBundle null, so
        // the next schedule requests XML.
        Bundle adBundle = LibAdverticement.getManager().getBundle();
        handleAdXml(adBundle);
    }

    /**
     * All three filters share priority 3. AdXmlReceiver always aborts the broadcast and
     * AdVastReceiver aborts it when it consumes the response, so lower-priority receivers may not
     * see them.
     */
    @Override
    protected void setupReceivers() 
    {
        // Registering for ad XML, account and VAST responses.
        BroadcastReceiver rec = new AdXmlReceiver(this);
        IntentFilter filter = new IntentFilter(".page_advertisement");
        filter.setPriority(3);
        registerReceiver(filter, rec);

        rec = new AccountReceiver(this);
        filter = new IntentFilter(".page_account");
        filter.setPriority(3);
        registerReceiver(filter, rec);

        rec = new AdVastReceiver(this);
        filter = new IntentFilter(".page_ad_vast");
        filter.setPriority(3);
        registerReceiver(filter, rec);
    }

    /**
     * The same instance must be used for each post, because removeCallbacks only cancels posts of
     * that exact object.
     */
    final Runnable requestAdRunnable = new AdRequestRunnable(this);
    /**
     * Holds the last-show times and show counts passed to Advertisement.selectAd.
     */
    private final BundleStore adShowCounters = new BundleStore();

    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug(TAG, "onResume " +  (adXmlBundle == null));

        updateAdsPath(LibXmlExchange.getManager().getAccountBundle());

        Bundle bundle = LibAdverticement.getManager().getBundle();
        handleAdXml(bundle); // Settings for ads update schedule from loaded adXml.
        // Replaces the fixed-interval post that handleAdXml just made with one based on the XML's
        // crTime, or requests at once when it is due.
        scheduleAdXmlLoad(adsPath);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug(TAG, "onPause");

        // Clearing the flag keeps requestAdXml from staying blocked after resume when no response
        // comes back. The timer and transcoder stop with it.
        xmlRequestPending =  false;
        handler.removeCallbacks(requestAdRunnable);
        stopTranscoder();
    }

    /**
     * Used only to warm the cache for ads queued by loadAdVideo. No loader is built without a url.
     */
    public Loader<ImageFileBuffer> onCreateLoader(int id, Bundle args) {
        Loader<ImageFileBuffer> loader = null;

        if (args != null) {
            String url = args.getString("url");
            if (!TextUtils.isEmpty(url)) {
                loader = new StreamLoader(getActivity(), url, false);
            }
        }
        return loader;
    }

    public void onLoadFinished(Loader<ImageFileBuffer> loader, ImageFileBuffer data) {
        onAdLoaded(loader, data);
    }

    public void onAdLoaded(Loader<ImageFileBuffer> adLoader, ImageFileBuffer data) {
        // Do nothing. Workaround to pre-load ad image.
    }

    public void onLoaderReset(Loader<ImageFileBuffer> adLoader) {

    }

    /** Returns true if the VAST response was consumed. */
    boolean handleAdVast(Bundle resBundle) {
        // Flow: a wrapper is followed by sending its tag URI. A playable inline is applied to
        // currentAd and turned into a listener action. Anything else becomes replaceAd or null.
        boolean isConsumed = false;
        // Only the request in flight counts. After a timeout or a new getLoadingFragment,
        // vastRequestPending or currentAd is cleared and the response is passed on.
        if (resBundle != null && listener2 != null && vastRequestPending && currentAd != null)
        {
            final String LOG_TAG = TAG;
            AppLog.debug(LOG_TAG, ">> handleAdVast " + currentAd.id);

            // Status shown in the debug log below. The wrapper-limit and no-parcel branches
            // overwrite it with 302 or 303.
            long status = 900;
            AdVastInLine inLine;
            AdVast parcel = resBundle.getParcelable("AdVast");
            // String.valueOf turns a missing url into the text null, so errDescr is never null.
            String errDescr = String.valueOf(resBundle.getString("url"));
            if(parcel != null && parcel.inLine != null) {
                // merge data of the previous wrapper
                if (vastWrapper != null) {
                    parcel.mergeFrom(vastWrapper);
                }

                // A parcel for which hasInLine returns true is followed as a wrapper.
                if (parcel.hasInLine()) {
                    // VAST wrapper --------------
                    HUDDebug.sendLog(1, "VAST wrapper " + UiUtils.truncate(resBundle.getString("url"), 100));
                    // The counter starts at 0 for each request, so five wrappers are followed. A
                    // sixth is used as it stands, with status 302.
                    if (vastWrapperCount < 5) {
                        // load new wrapper
                        vastWrapper = parcel;
                        vastWrapperCount++;
                        Bundle extras = new Bundle();
                        extras.putString("respAction", ".page_ad_vast");

                        // Macros in the tag URI are filled with the category and channel ids of
                        // this ad.
                        String surl = Advertisement.fillMacros(parcel.getTagUri(), adCategoryId, channelId, 0);
                        sendUrlFull(surl, true, false, 4, 0, false,
                                extras);
                        AppLog.debug(LOG_TAG, "<< handleAdVast Wrapper " + surl);
                        // Returns consumed without notifying the listener and without cancelling
                        // the timeout, which keeps running across the whole wrapper chain.
                        return true;
                    }
                    status = 302; // wrapper max redirect count reached
                }
                inLine = parcel.inLine;
            }
            else {
                // The response lacks a parcel or an inline, so the inline of the last wrapper is
                // used, if there is one.
                status = 303;
                parcel = vastWrapper;
                if (parcel != null) {
                    inLine = parcel.inLine;
                }
                else {
                    // Error text from the response is appended only when there is no wrapper to
                    // fall back on.
                    String e = resBundle.getString("error");
                    if (!TextUtils.isEmpty(e)) {
                        errDescr += " : " + e;
                        AppLog.debug(LOG_TAG, "VAST error: " + e);
                        HUDDebug.sendLogWithCode(1, Color.RED,"VAST error: " + e);
                    }
                    inLine = null;
                }
            }

            HUDDebug.sendLog(1, "VAST downloaded, error: " + status + " "
                    + UiUtils.truncate(resBundle.getString("url"), 100));

            String respAction;
            if(parcel != null && inLine != null) {
                // An inline is playable unless its type is -1. A type 3 inline also needs a media
                // file URL.
                if (inLine.advertisement.type != -1
                        && (inLine.advertisement.type != 3 ||
                        !TextUtils.isEmpty(inLine.getMediaFileUrl()))) {

                    // VAST inline, ready for use ---------------------------------
                    currentAd.applyVastInLine(inLine);
                    // Stored in the static default, so later requests use this delay as their
                    // timeout.
                    if (currentAd.getDelay() > 0) {
                        defaultAdDelay = currentAd.getDelay();
                    }
                    AppLog.debug(LOG_TAG, "VAST adv ID: " + inLine.advertisement.id
                            + " type: " + inLine.advertisement.type);
                    HUDDebug.sendLog(1, "VAST adv ID: " + inLine.advertisement.id
                            + " type: " + inLine.advertisement.type);

                    // handle skip button --------------------------
                    if (currentAd.isSkippable()) {
                        String errDetails = "Linear.skipoffset " + (-currentAd.getSkipOffset()) + " \n" + errDescr;
                        inLine.sendErrorEvent(this, adCategoryId, channelId, 0, errDetails, 400);

                        currentAd.type = -1;
                    }
                    //handle transcoder --------------------------
                    if(currentAd.type != 3) {
                        respAction = "vastAd";
                    }
                    else {
                        // transcoder - start ------------------
                        if (!TextUtils.isEmpty(currentAd.vastInLine.transcoderUrl)) {
                            // Returns before the timeout is cancelled. The listener is not called
                            // here, and the armed timeout can still stop the transcoder and report
                            // on pendingVastLine.
                            startVastTranscoder();
                            return true;
                        }
                        // Type 3 without a transcoder plays the URL chosen by getAdUrl from
                        // videoEmbedded.
                        respAction = getAdUrl();
                    }
                }
                else {
                    AppLog.debug(LOG_TAG, "empty VAST");
                    inLine.sendErrorEvent(this, adCategoryId, channelId, 0, errDescr, 401);
                    respAction = "replaceAd";
                }
            }
            else if (inLine != null) {
                inLine.sendErrorEvent(this, adCategoryId, channelId, 0,  errDescr, status);
                respAction = "replaceAd";
            }
            else {
                respAction = null;
            }

            // Cancels the timeout and clears the request before notifying, so the listener is not
            // called a second time for this ad.
            handler.removeCallbacks(timeoutRunnable);
            AppLog.debug(LOG_TAG, "<< handleAdVast " + respAction);
            vastRequestPending = false;
            currentAd = null;
            // respAction is null when neither the response nor a wrapper gave an inline.
            listener2.onAdSelected(respAction);
            isConsumed = true;
        }
        return isConsumed;
    }

    /**
     * Builds the URL to play for a VAST ad. The choice follows adRules.videoEmbedded: 1 appends ad
     * params to the stream href, 3 prefers the locally cached file, anything else plays the media
     * file URL. Needs currentAd and its vastInLine to be set.
     */
    final String getAdUrl() {
        String mediaFileUrl = null;

        if (currentAd.adRules.videoEmbedded == 1) {
            if (videoHref != null) {
                mediaFileUrl = currentAd.vastInLine.appendAdParams(videoHref, instreamKey);
            }
            HUDDebug.sendLog(1, "Video instream " + mediaFileUrl);
        }
        else if (currentAd.adRules.videoEmbedded == 3) {
            mediaFileUrl = LibAdverticement.getManager().getAppSettings().getLocalUri(currentAd.vastInLine.getMediaFileUrl());
            // A null local URI falls back to the remote media URL.
            if (mediaFileUrl == null) {
                mediaFileUrl = currentAd.vastInLine.getMediaFileUrl();
            }
            HUDDebug.sendLog(1, "Video localfile " + mediaFileUrl);
        }
        else {
            mediaFileUrl = currentAd.vastInLine.getMediaFileUrl();
            HUDDebug.sendLog(1, "Video inplayer " + mediaFileUrl);
        }
        // Below API 12 (Honeycomb MR1) the first https in the URL becomes http.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            mediaFileUrl = mediaFileUrl.replaceFirst("https", "http");
        }
        return mediaFileUrl;
    }

    /**
     * Runs a TranscodingTask on a new thread for the inline's transcoder URL and media file, with
     * a handler on the main looper. The inline moves from currentAd to pendingVastLine and the
     * VAST request state is cleared. After that, VAST responses are no longer consumed, while the
     * armed timeout can still report an error on the inline.
     */
    private void startVastTranscoder()
    {
        HUDDebug.sendLog(1, "VAST Transcoder " + UiUtils.truncate(currentAd.vastInLine.transcoderUrl, 100));
        String transcodeUrl = Advertisement.fillMacros(currentAd.vastInLine.transcoderUrl, adCategoryId, channelId, 0);
        transcoderThread = new Thread(new TranscodingTask(this, transcodeUrl, currentAd.vastInLine.getMediaFileUrl(),
                new Handler(getActivity().getMainLooper())));

        vastRequestPending = false;
        vastWrapper = null;
        pendingVastLine = currentAd.vastInLine;
        currentAd.vastInLine = null;

        transcoderThread.start();
        AppLog.debug(TAG, "<< handleAdVast Transcoder " + transcodeUrl);
    }

    /**
     * Interrupts and drops the thread. Thread.interrupt only sets a flag, so the task has to check
     * it for the work to stop.
     */
    final void stopTranscoder() {
        if (transcoderThread != null) {
            transcoderThread.interrupt();
            transcoderThread = null;
        }
    }

    /**
     * Clears adXmlBundle first, so a null bundle or one for another action leaves no XML and later
     * scheduling requests a reload. An accepted bundle restarts the periodic timer from the rules'
     * updateInterval (60000 ms without rules) and starts preloading eligible cached ads.
     */
    void handleAdXml(Bundle adBundle) {
        adXmlBundle = null;
        if (adBundle != null) {
            AppLog.debug(TAG, "handleAdvertisement");
            // Drops any earlier post so only one periodic request is queued.
            handler.removeCallbacks(requestAdRunnable);
            // String.valueOf turns a missing intentFilter into the text null, which never matches.
            String intentFilter = String.valueOf(adBundle.getString("intentFilter"));

            if (intentFilter.compareTo(".page_advertisement") == 0) {
                adXmlBundle = adBundle;

                // Schedule ads update.
                AdRulesGeneric rules = LibAdverticement.getManager().getRules();

                long delay;
                if (rules != null) {
                    delay = rules.updateInterval;
                    instreamKey = rules.videoUrlParam;
                }
                else
                    delay = 60000;

                // Examples: 5000 becomes 10000; 120000 is kept; 0 or a negative value is kept and
                // turns the timer off.
                if (delay <= 0 || delay >= 10000) { // Timeout must be at least 10 sec
                    adXmlDelayMs = delay;
                }
                else {
                    adXmlDelayMs = 10000;
                }
                if (adXmlDelayMs > 0) {
                    handler.postDelayed(requestAdRunnable, adXmlDelayMs);
                }

                // Preload ads by cache.
                ArrayList<Advertisement> advertisements = LibAdverticement.getManager().getAdvertisements();
                if (advertisements != null)
                    for (Advertisement ad : advertisements) {
                        loadAdVideo(ad);
                    }

                AppLog.debug(TAG, "Advertisement XML handled. ");
            }
        }
    }

    /**
     * Waits relative to crTime. With a 60000 ms interval and crTime 45 s ago, it posts after 15000
     * ms. A crTime of 0 requests at once; a missing crTime waits one full interval from now.
     */
    void scheduleAdXmlLoad(String adsPath) {
        // Cancels any queued request first, so each call leaves at most one pending.
        handler.removeCallbacks(requestAdRunnable);
        if (adXmlBundle == null) {
            requestAdXml();
        }
        else if (adXmlDelayMs > 0) {
            long crTime = adXmlBundle.getLong("crTime", -1);
            long delay = crTime < 0 ? adXmlDelayMs : crTime == 0 ? -1 : adXmlDelayMs + crTime - System.currentTimeMillis();
            AppLog.debug(TAG, "schedule adXml load. delay ms - " + delay);
            if (delay < 0) {
                // Replaces crTime, including the 0 set by updateAdsPath, with one interval ago.
                // The bundle stays due, and a repeat call is held back only by xmlRequestPending.
                adXmlBundle.putLong("crTime", System.currentTimeMillis() - adXmlDelayMs); // update crTime
                requestAdXml();
            }
            else
                handler.postDelayed(requestAdRunnable, delay);
        }
    }

    /**
     * Under the new ad API the path becomes newApiUrl, and XML polling stops: adsPath is cleared
     * and the interval is set to -1. Otherwise a changed path sets crTime to 0 on the held XML, so
     * scheduleAdXmlLoad requests at once. Any exception is only logged.
     */
    void updateAdsPath(Bundle accBundle) {
        if (accBundle != null) {
            try {
                String newAdsPath = accBundle.getString("ads_path");
                if (getResources().getBoolean(BoolResources.use_new_ad_api)) {
                    newApiUrl = newAdsPath;
                    adsPath = null;
                    adXmlDelayMs = -1;
                }
                else {
                    if (!TextUtils.isEmpty(adsPath) && adsPath.compareTo(newAdsPath) != 0
                            && adXmlBundle != null) {
                        adXmlBundle.putLong("crTime", 0); // force reload
                    }
                    adsPath = newAdsPath;
                }
            }
            catch (Throwable e) {
                BaseApplication.logWarning(e, null);
            }
        }
    }

    /**
     * Picks a cached ad for one category through Advertisement.selectAd with the stored show
     * history, stamped with the current time. Without XML it requests one and returns null.
     */
    public Advertisement onAdSelected(String categoryId) {
        final String TAG = "AdvertisementsCacheHandler";
        Advertisement selectedAd = null;

        AppLog.debug(TAG, "Looking ad for " + categoryId);
        if (adXmlBundle == null) {
            requestAdXml();
        }
        else {
            ArrayList<Advertisement> advertisements = LibAdverticement.getManager().getAdvertisements();
            if (advertisements != null) {
                Bundle lastTimeBundle = adShowCounters.load("adLastShowTime");
                Bundle counterBundle = adShowCounters.load("adNumberOfShows");

                long selectTime = System.currentTimeMillis();
                selectedAd = Advertisement.selectAd(advertisements, selectTime, lastTimeBundle, counterBundle, categoryId);
            }
        }
        return selectedAd;
    }

    /**
     * Resets per-ad state, then takes the first path that applies: a VAST placement request when a
     * server URL and placement IDs exist, a wait for XML that is stale or never loaded, or local
     * selection across the IDs. When a non-empty href is set, the timeout hands it to the listener
     * unless handleAdVast answers first.
     */
    public BaseFragment getLoadingFragment(Bundle args, String videoHref) {
        if (args == null)
            args = new Bundle();

        final String TAG = "AdvertisementsCacheHandler";
        AppLog.debug(TAG, "getLoadingFragment " + hashCode());
        ArrayList<String> advIDs = args.getStringArrayList("advIDs");

        // Cancels the previous ad's timeout and forgets its VAST state, so its late responses are
        // no longer consumed.
        handler.removeCallbacks(timeoutRunnable);
        adUpdateWaiting = false;
        vastWrapper = null;
        pendingVastLine = null;
        vastRequestPending = false;
        currentAd = null;

        //request new ad -------------------------------
        String newAddUrl = LibAdverticement.getManager().getAdsServer();
        if (TextUtils.isEmpty(newAddUrl)) {
            newAddUrl = newApiUrl;
        }

        if (TextUtils.isEmpty(newAddUrl) || advIDs == null || advIDs.isEmpty()) {
            if (adXmlBundle != null) {
                long adUpdateTime = LibAdverticement.getManager().getLastUpdate();
                // Stale example: with a 60000 ms interval the XML counts as stale 90000 ms after
                // the last update. A last update of 0 or a disabled interval never counts as
                // stale.
                if (adUpdateTime > 0 && adXmlDelayMs > 0 && (System.currentTimeMillis() - adUpdateTime) > adXmlDelayMs * 3 / 2) {
                    // Ads too old, re-fetch
                    AppLog.debug(TAG, "Ad update wait " + hashCode());
                    requestAdXml();    // Force load ad XML
                    adUpdateWaiting = true;
                    this.videoHref = videoHref;
                    // Returns a fragment with no ad. AdXmlReceiver notifies the listener when the
                    // XML arrives, and after 6000 ms the timeout hands over the stream href.
                    handler.postDelayed(timeoutRunnable, 6000);
                    return getFragmentForAds(args, null, null);
                }
            } else if (!TextUtils.isEmpty(adsPath) && LibAdverticement.getManager().getLastUpdate() == 0) {
                // ad xml was not loaded yet
                AppLog.debug(TAG, "First Ad update wait " + hashCode());
                requestAdXml();    // Force load ad XML
                adUpdateWaiting = true;
                this.videoHref = videoHref;
                // The first-ever load waits 5000 ms instead of 6000.
                handler.postDelayed(timeoutRunnable, 5000);
                return getFragmentForAds(args, null, null);
            }
        }

        if(!TextUtils.isEmpty(newAddUrl) && advIDs != null && !advIDs.isEmpty())
        {
            // Restarts the wrapper count for this new VAST chain.
            vastWrapperCount = 0;
            Bundle extras = new Bundle();
            extras.putString("respAction", ".page_ad_vast");
            // Only the first placement ID is posted.
            TreeMap par = new TreeMap();
            par.put("placement", advIDs.get(0));
            extras.putSerializable("postParams", par);

            sendUrlFull(TextUtils.isEmpty(newAddUrl)? "http://ads.example/vasts/v1/ads": newAddUrl, false, false, 4, 5, false,
                    extras);
            AppLog.debug(TAG, "Ad selected for channel: " +  advIDs.get(0));
            HUDDebug.sendLogWithCode(1, Color.RED, "Ad selected for channel: " +  advIDs.get(0));

            args.putString("VideoHref", videoHref); // Default

            this.videoHref = videoHref;
            // Waits for the last positive VAST delay, else 5000 ms. Without a stream href no
            // timeout is armed, and only handleAdVast can notify the listener.
            if (!TextUtils.isEmpty(this.videoHref))
                handler.postDelayed(timeoutRunnable, defaultAdDelay > 0? defaultAdDelay: 5000L);
            vastRequestPending = true;
            // Placeholder of type -1 that handleAdVast fills from the VAST inline.
            currentAd = new Advertisement(-1, false, false, null, -1, -1);
            return getFragmentForAds(args, null, currentAd);
        }

        String respAction = null;

        Advertisement selectedAd = null;
        // IDs are tried in order. The first category with a selectable ad wins and sets
        // adCategoryId and channelId, which are later used for macros and error events.
        if (advIDs != null) {
            for (String id : advIDs) {
                selectedAd = onAdSelected(id);
                if (selectedAd != null) {
                    AppLog.debug(TAG, "Ad selected for channel: " + id);
                    adCategoryId = id;
                    channelId = args.getString("chId");
                    args.putString("chCatId", adCategoryId);
                    break;
                }
            }
        }

        if (selectedAd != null) {
            // Type 3 carries an external VAST URL. A copy set to type -1 waits for handleAdVast,
            // and respAction stays null so the delay branch below applies.
            if (selectedAd.type == 3) {
                AppLog.debug(TAG, "Request VAST ads");
                currentAd = new Advertisement(selectedAd);
                currentAd.setType(-1);

                vastWrapperCount = 0;
                Bundle extras = new Bundle();
                extras.putString("respAction", ".page_ad_vast");
                String actUrl = Advertisement.fillMacros(selectedAd.externalXml, adCategoryId, channelId, 0);
                sendUrlFull(actUrl, true, false, 4, 0, false,
                                extras);

                vastRequestPending = true;
                respAction = null;
            }
            else if (selectedAd.type == 2) {
                currentAd = selectedAd;

                // Type 2 plays inside the stream. A videoEmbedded of 0 is raised to 1, and the
                // stream href gets the ad params.
                if (currentAd.adRules.videoEmbedded == 0) {
                    currentAd.adRules.videoEmbedded = 1; // Default video url param
                }
                respAction = selectedAd.appendAdParams(videoHref, instreamKey);
            }
            else {
                respAction = null;
            }
        }

        // A non-empty type 2 URL becomes the href the timeout hands to the listener after 500 ms.
        if (!TextUtils.isEmpty(respAction) && listener2 != null) {
            this.videoHref = respAction;

            handler.postDelayed(timeoutRunnable, 500);
        }
        else {
            int adDelay = 500;
            // Otherwise the delay is 2500 ms for type 4. For a prepared ad it is defaultAdDelay if
            // positive, else the ad's own delay. With nothing selected it is 500 ms. An empty
            // stream href arms no timeout.
            if (selectedAd != null && selectedAd.type == 4) {
                adDelay = 2500;
            }
            else if (currentAd != null) {
                adDelay = defaultAdDelay > 0? defaultAdDelay : currentAd.getDelay();
                args.putString("VideoHref", videoHref);
            }

            this.videoHref = videoHref;
            if (!TextUtils.isEmpty(this.videoHref))
                handler.postDelayed(timeoutRunnable, adDelay);
        }

        // Dumps the selected ad's rules only when debug logging is on.
        if(selectedAd != null && selectedAd.adRules != null && AppLog.isDebugEnabled()) {
            String msg = "Selected Ad t:" + selectedAd.type + " id: " + selectedAd.id +
                    " period: " + selectedAd.adRules.minDisplayPeriodHtml +
                    " time: " + selectedAd.adRules.skipAdvDelay +
                    " valid end: " + selectedAd.adRules.validEnd +
                    " count: " +selectedAd.adRules.validMax +
                    " l:" + selectedAd.adRules.minDisplayPeriodImage +
                    " w:" + selectedAd.adRules.minDisplayPeriodVideo +
                    " url: " + (TextUtils.isEmpty(selectedAd.url)? UiUtils.truncate(selectedAd.externalXml, 150) : UiUtils.truncate(selectedAd.url, 150));
            AppLog.debug(TAG, msg);
            HUDDebug.sendLog(1, msg);
        }

        return getFragmentForAds(args, selectedAd, currentAd);
    }

    /**
     * Stores both ads in the arguments, either of which may be null, and chooses the fragment from
     * the selected ad's type.
     */
    protected BaseFragment getFragmentForAds(Bundle args, Advertisement selectedAd, Advertisement currentAd) {

        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("advert", selectedAd);
        args.putParcelable("adVideo", currentAd);
        return getFragmentForAdType(args, selectedAd);
    }

    /**
     * Types 0, 1 and 4 get the banner, GIF and HTML fragments. No ad, or any other type including
     * 2 and 3, gets AdvertisementFragment2.
     */
    public BaseFragment getFragmentForAdType(Bundle args, Advertisement selectedAd) {
        if (selectedAd != null) {
            switch (selectedAd.type) {
                case 0:
                    return BannerFragment.newInstance2(args);
                case 1:
                    return AdvertisementGifFragment.newInstance3(args);
                case 4:
                    return AdvertisementHtmlFragment.newInstance4(args);
                default:
                    break;
            }
        }
        return AdvertisementFragment2.newInstance(args);
    }

    /**
     * Starts a StreamLoader through onCreateLoader for pre-cached ads of types 0 and 1. The loader
     * id is the ad id's hash, so initLoader reuses the loader already running for the same ad
     * rather than starting another.
     */
    private void loadAdVideo(Advertisement ad) {
        if (getActivity() != null && loadCacheEnabled && ad.preCache && (ad.type == 0 || ad.type == 1) )
        {
            final Bundle loaderArgs = new Bundle();
            loaderArgs.putString("url", ad.url);
            getLoaderManager().initLoader(ad.id.hashCode(), loaderArgs, AdvertisementFragment.this);
        }
    }


    /**
     * Does nothing when detached, when there is no ads path (as under the new API), or while a
     * request is in flight. AdXmlReceiver or onPause clears the flag again.
     */
    final void requestAdXml() {
        if (getActivity() != null
                && !TextUtils.isEmpty(adsPath) && !xmlRequestPending) {

            AppLog.debug(TAG, "requestAdvertisement " + hashCode());
            HUDDebug.sendLog(1, "Request ads xml " + adsPath);
            xmlRequestPending = true;
            Bundle extras = new Bundle();
            extras.putString("respAction", ".page_advertisement");
            sendUrlFull(adsPath, false, false, 4, 3, false,
                    extras);
        }
    }

    /**
     * Broadcasts .handle_show_adv with the given value. AdXmlReceiver sends APP_START when the
     * first XML arrives and the resource flag allows it.
     */
    void sendShowAdIntent(String play) {
        Intent i = new Intent(".handle_show_adv");
        i.putExtra("show_adv", play);
        sendIntent(i);
    }

    /**
     * One shared instance, so each removeCallbacks call cancels whichever timeout is pending.
     */
    final Runnable timeoutRunnable = new AdTimeoutRunnable(this);

}
