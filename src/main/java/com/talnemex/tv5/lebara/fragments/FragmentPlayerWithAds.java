/*
 * Wraps the base player so that opening a stream can first go through an advertisement handler,
 * which leads to an ad video, an ad fragment in place of the controls, or straight to the
 * requested stream. onViewCreated finds or adds the view-less handler fragment and sets the ads
 * path on the shared XML manager. openStreamFull parks the requested url, ad id and extras and
 * hands the ad id to the handler. Answers come back through onAdSelected and onAdvertStateChanged.
 * The vastPlaying and advertShowing flags steer replaceControls until clearAdState, run on
 * prepare, error or ad end, resets them and switches later opens to plain playback.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv.fragments.advertisement.AdvertisementFragment;
import com.talnemex.tv.fragments.advertisement.OnNewStreamListener;
import com.talnemex.tv.market.advertisement.AdvertListener;
import com.talnemex.tv.market.advertisement.AdvertisementFragment2;
import com.talnemex.tv.market.items.Advertisement;
import com.talnemex.tv.mediaplayer.PlayerListener;
import com.talnemex.tv.player.Player;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.tv5.lebara.catalog.ConfigHolder;
import com.talnemex.tv5.lebara.data.Config;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BundleStore;
import com.talnemex.utils.Preferences;
import com.talnemex.xmlexchange.LibXmlExchange;
import com.talnemex.xmlexchange.XmlManager;

import java.util.ArrayList;

public class FragmentPlayerWithAds extends FragmentPlayer implements OnNewStreamListener, AdvertListener {
    /**
     * Exchanged with the handler: it carries the ad id list out and the chosen ad back under
     * "adVideo", and holds "advert" for the controls. It stays null when no ads host is
     * configured, which forces plain playback.
     */
    private Bundle adsBundle;
    private AdvertisementFragment adsCacheHandler;
    /**
     * Once true, nothing in this class sets it back to false, so after one ad cycle, or with no
     * handler, every later open skips ads.
     */
    private boolean useParentPlayback;
    private boolean advertShowing;
    private boolean vastPlaying;
    /**
     * The pending url, ad id and extras hold the stream the viewer asked for while the handler
     * decides on an ad; onAdSelected reopens them and clearAdState drops them.
     */
    private String pendingUrl;
    private String pendingAdId;
    private Bundle pendingExtras;

    public static FragmentPlayerWithAds newInstance(boolean showScrollToEnd) {
        return createWithArgs(showScrollToEnd, false);
    }

    public static FragmentPlayerWithAds createWithArgs(boolean showScrollToEnd, boolean showScrollToDate) {
        FragmentPlayerWithAds instance = new FragmentPlayerWithAds();
        instance.setArguments(createArguments(showScrollToEnd, showScrollToDate, true));
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();

        // finding or creating ads cache handler on first call
        AdvertisementFragment fragment = (AdvertisementFragment) fm.findFragmentByTag("AdvertisementsCacheHandler");
        // Setup runs only when no handler survives in the child fragment manager; after recreation
        // the existing handler is reused and only an empty bundle is made.
        if (fragment == null) {
            Config config = ConfigHolder.getInstance().getConfig();
            // With no config, adsCacheHandler stays null, and openStreamFull falls back to the
            // base player.
            if (config != null) {
                String adsBaseUrl = config.getHost("ads");

                if (!TextUtils.isEmpty(adsBaseUrl)) {
                    adsBundle = new Bundle();

                    Bundle bundle = new Bundle(1);
                    // The ads path is the configured ads host with "/vasts/v1/ads" appended,
                    // handed to the XML manager as an extra bundle.
                    bundle.putString("ads_path", adsBaseUrl + "/vasts/v1/ads");

                    XmlManager xmlManager = LibXmlExchange.getManager();
                    xmlManager.setExtraBundle(bundle);

                    String savedMail = Preferences.getString("last_used_email");
                    // The last used email, when present, is added as an ad request parameter.
                    if(!TextUtils.isEmpty(savedMail)) {
                        xmlManager.putAdParam("email", savedMail);
                    }

                    fragment = new AdvertisementFragment();
                    fm.beginTransaction().add(fragment, "AdvertisementsCacheHandler").commit();
                }
                // Assigned even when the host is empty; fragment is then still null, so ads stay
                // off.
                adsCacheHandler = fragment;
            }
        } else {
            adsCacheHandler = fragment;
            if (adsBundle == null) {
                adsBundle = new Bundle();
            }
        }
    }

    @Override
    public void openStreamFull(String streamUrl, String adid, Bundle parameters, PlayerListener listener) {
        // Either missing piece switches this and every later call to the base player for good.
        if(adsBundle == null || adsCacheHandler == null) {
            useParentPlayback = true;
        }

        if(useParentPlayback) {
            super.openStreamFull(streamUrl, adid, parameters, listener);
        } else {
            pendingUrl = streamUrl;
            pendingAdId = adid;
            pendingExtras = parameters;

            ArrayList<String> advIds = new ArrayList<>(1);
            advIds.add(adid);
            // Only the single ad id is sent, and it replaces any list left from an earlier call.
            adsBundle.putStringArrayList("advIDs", advIds);
            adsCacheHandler.getLoadingFragment(adsBundle, streamUrl);
        }
    }

    @Override
    public void onPrepared(Player player) {
        super.onPrepared(player);
        // Any prepared stream ends the ad phase; clearAdState does nothing when neither ad flag is
        // set.
        clearAdState();
    }

    @Override
    public boolean onError(Player player, int what, int extra) {
        final boolean ret = super.onError(player, what, extra);
        clearAdState();
        return ret;
    }

    /*
     * implementation of AdvertListener
     */
    @Override
    public void onAdvertStateChanged(int adstate, Bundle adsData) {
        AppLog.debug("FragmentPlayerWithAds", "onAdvertStateChanged - " + adstate);

        // Only states 0, 3, 5 and 6 are acted on; any other value is just logged. State 0 restores
        // the default controls, 3 hides the ad overlays and reports preparation, and 5 and 6 pause
        // and resume.
        switch (adstate) {
            case 0:
                replaceControls(null);
                clearAdState();
                break;

            case 3:
                // Force hide overlay when ads finish
                FragmentManager fg = getChildFragmentManager();
                Fragment f = fg.findFragmentById(R.id.control);
                if (f != null) {
                    // A failed cast or hide call is swallowed, so an unexpected fragment in either
                    // slot does not stop the rest of this case.
                    try {
                        ((AdvertisementFragment2)f).scheduleHide();
                    } catch (Throwable th) {
                    }
                }
                f = fg.findFragmentById(R.id.control_expanded);
                if (f != null) {
                    try {
                        ((AdvertisementFragment2)f).scheduleHide();
                    } catch (Throwable th) {
                    }
                }

                // The base onPrepared is called directly with no player, which bypasses this
                // class's override; clearAdState therefore follows explicitly.
                super.onPrepared(null);
                clearAdState();
                break;

            case 5:
                pause();
                break;

            case 6:
                play();
                break;
        }
    }

    @Override
    public void onAdSelected(String url_or_flag) {
        AppLog.verbose("FragmentPlayerWithAds", url_or_flag);

        // An empty answer, or one equal to the requested url, plays the requested stream at once.
        // "vastAd" shows the ad fragment and returns without playing it. "replaceAd" records the
        // show time, then plays the stream. Any other string is taken as an ad video url and
        // played instead.
        if(!TextUtils.isEmpty(url_or_flag) && !url_or_flag.equals(pendingUrl)) {
            Advertisement advertisement = adsBundle.getParcelable("adVideo");

            if(url_or_flag.equals("vastAd")) {
                showAdvert(advertisement);
                return;
            } else if(url_or_flag.equals("replaceAd")) {
                saveAdShowTime(advertisement);
            } else {
                playAdUrl(url_or_flag);
                return;
            }
        }

        // restore original url playback
        super.openStreamFull(pendingUrl, pendingAdId, pendingExtras, null);
        // The pending values are cleared right after the reopen, so a repeated answer cannot
        // reopen the same stream.
        pendingUrl = null;
        pendingAdId = null;
        pendingExtras = null;
    }

    /*
     * overridden to show ads fragments while an advert is active
     */
    @Override
    protected void replaceControls(Fragment fragment) {
        // While an ad video plays or an ad is shown, the caller's fragment is ignored: the
        // controls slot gets the ad fragment, unless the active slot already holds one, in which
        // case nothing is replaced.
        if (vastPlaying) {
           if(findControlFragment() != null) {
               return;
           }

            fragment = VideoAdvFragment.newInstance(adsBundle, this);
        } else if (advertShowing) {
            if(findControlFragment() != null) {
                return;
            }

            // Actual show advert
            Advertisement advertisement = adsBundle.getParcelable("advert");
            // The handler picks the fragment type from the advert stored by showAdvert.
            fragment = adsCacheHandler.getFragmentForAdType(adsBundle, advertisement);
        }
        super.replaceControls(fragment);
    }

    protected Fragment findControlFragment() {
        // The slot depends on fullscreen mode, so a fragment in the other slot does not count as
        // present.
        return getChildFragmentManager().findFragmentById(isFullscreen() ? R.id.control_expanded : R.id.control);
    }

    @Override
    public void onPause() {
        // An ad video is paused along with the fragment.
        if (vastPlaying) {
            pause();
        }
        super.onPause();
    }

    private void clearAdState() {
        // Both branches drop the pending request and switch to the base player; only the ad video
        // branch also refreshes the preview. If neither flag is set, nothing changes.
        if (vastPlaying) {
            vastPlaying = false;
            useParentPlayback = true;
            pendingUrl = null;
            pendingAdId = null;
            pendingExtras = null;
            onPreviewChanged();
            showControlsOverlay();
        } else if (advertShowing) {
            advertShowing = false;
            useParentPlayback = true;
            pendingUrl = null;
            pendingAdId = null;
            pendingExtras = null;
            showControlsOverlay();
        }
    }

    private void playAdUrl(String url) {
        // The flag is set before the ad url opens; the base player gets no ad id, extras or
        // listener for it.
        vastPlaying = true;
        super.openStreamFull(url, null, null, null);
    }

    private void showAdvert(Advertisement advertisement) {
        // Stored under "advert", where replaceControls reads it to build the ad fragment.
        adsBundle.putParcelable("advert", advertisement);
        advertShowing = true;
        replaceControls(null);
    }

    // Save show time to show the same advert after 10 min
    private void saveAdShowTime(Advertisement advertisement) {
        // counting show interval storage
        BundleStore store = new BundleStore();
        // The stored value is when the interval ends, not the show time: at a clock of 1,000,000
        // ms it stores 1,600,000 under the advert's id.
        Bundle show_time = store.load("adLastShowTime");

        // 10 min in ms
        long showInterval = 60 * 10 * 1000;
        showInterval += System.currentTimeMillis();
        show_time.putLong(advertisement.id, showInterval);
        store.save("adLastShowTime", show_time, true);
    }
}
