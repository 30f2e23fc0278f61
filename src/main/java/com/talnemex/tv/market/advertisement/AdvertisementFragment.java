/*
 * Abstract base fragment that displays one advertisement and manages its timing, tracking and skip
 * controls. The ad comes from the "advert" argument. If a banner tag is set, a loader fetches the
 * ad URL and subclasses handle the data in onDataLoaded. onBannerLoaded starts the display period,
 * sends the beacons and posts three handler runnables: ProgressUpdater for the progress bar,
 * SkipChecker for the countdown and skip menu item, and ProgressRunnable for quartile tracking.
 * onPause saves show statistics and cancels the runnables; skip clicks and menu items end the ad
 * through onHideCompleted.
 */
package com.talnemex.tv.market.advertisement;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.advertisement.BoolResources;
import com.talnemex.advertisement.IdResources;
import com.talnemex.advertisement.ResourceIds;
import com.talnemex.app.Analytics;
import com.talnemex.baselib.activity.BaseMenuActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.fragments.PlaybackController;
import com.talnemex.tv.market.items.Advertisement;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BundleStore;
import com.talnemex.utils.CacheStreamLoader;
import com.talnemex.utils.ImageFileBuffer;
import com.talnemex.widgets.HUDDebug;

/**
 * This class is abstract fragment to display ads
 */
public abstract class AdvertisementFragment extends
		com.talnemex.tv.market.advertisement.AdvertisementFragment2 implements
		LoaderManager.LoaderCallbacks {
	protected PlaybackController player = null;
	/**
	 * Reset in onBannerLoaded; SkipChecker and the timed quartiles in ProgressRunnable measure
	 * elapsed time from here.
	 */
	protected long startTime2 = System.currentTimeMillis();

	/**
	 * Poll interval in ms for ProgressRunnable while a player drives progress; shortDelay paces
	 * ProgressUpdater and SkipChecker.
	 */
	static long longDelay = 300;
	static long shortDelay = 200;

	protected Advertisement advertisement2;

	private String bannerTag;

	Runnable progressUpdater = new ProgressUpdater(this);
	Runnable skipChecker = new SkipChecker(this);

	/**
	 * Next quartile percent to report, stepping 0, 25, 50, 75, 100; values above 100 mean
	 * completion was reported. 999 keeps the player loop from reporting anything, and onCreate
	 * sets 0 when the ad has a vastInLine.
	 */
	int progressPercent = 999;
	ProgressRunnable progressRunnable = new ProgressRunnable(this);

	/**
	 * Last seconds value shown, so the same countdown text is not set again.
	 */
	int lastCountdown;

	String skipText;
	private CharSequence savedTitle;

	/**
	 * Held until skipping unlocks, then cleared; SkipChecker stops polling once it is null.
	 */
	MenuItem skipMenuItem;

	/**
	 * Playback position in ms after which skipping is allowed; -1 means no skip countdown.
	 */
	int skipOffset = -1;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onLoadFinished(Loader loadaer, Object bundle) {
		onDataLoaded(loadaer, (ImageFileBuffer) bundle);
	}

	@Override
	public void onClick(View v) {
		onBannerClick();
		super.onClick(v);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug(this, "on create: ");

		Bundle arguments = getArguments();
		if (arguments != null) {
			// An ad that is already set is not replaced by the argument.
			if (advertisement2 == null) {
				advertisement2 = arguments.getParcelable("advert");
			}
			if (advertisement2 != null) {
				// The initial period is the ad's delay; onBannerLoaded later replaces it with the
				// display duration.
				setPeriod(advertisement2.getDelay());
				if( clickLog != null && !TextUtils.isEmpty(advertisement2.url) ) {
					clickLog += "Src:\r\n" + advertisement2.url;
				}

				if( advertisement2.vastInLine != null ) {
					progressPercent = 0; // Allow to send start event to tracker
				}
			}
		}

		// The loader starts here only if setBannerTag ran before onCreate; otherwise setBannerTag
		// starts it once an activity is attached.
		if (!TextUtils.isEmpty(bannerTag)) {
			getLoaderManager().initLoader(0, null, this);
		}

		setHasOptionsMenu(true);
	}
	
	@Override
	public Loader<ImageFileBuffer> onCreateLoader(int arg0, Bundle arg1) {
		// Loader id 0 fetches advertisement2.url, not the banner tag value; no ad means no loader.
		return advertisement2 == null ? null : new CacheStreamLoader(getActivity(), advertisement2.url);
	}
	
	/**
	 * Init loader for banner ad
	 * @param bannerTag2 - link for loader
	 */
	public void setBannerTag(String bannerTag2) {
		bannerTag = bannerTag2;
		if( getActivity() != null ) {
			getLoaderManager().initLoader(0, null, this);
		}
	}

	/**
	 * Start the banner display period, beacons and progress updates
	 */
	public void onBannerLoaded() {
		HUDDebug.sendLog( 1, "onBannerLoaded" );
		setPeriod(advertisement2.getDisplayDuration());
		resetStartTime();
		startTime2 = System.currentTimeMillis();
		scheduleHide();
		// actionsEnabled makes the beacons go out on the first load only, and it also gates the
		// statistics in onPause.
		if (!actionsEnabled) {
			actionsEnabled = true;
			sendBeacons(advertisement2.beacons);
		}

		// Removed before posting again so a second banner load does not run two copies of each
		// runnable.
		handler.removeCallbacks(progressUpdater);
		handler.removeCallbacks(progressRunnable);
		// Countdown and skip polling run only for displays longer than 500 ms.
		if (advertisement2 != null && advertisement2.getDisplayDuration() > 500) {
			handler.post(skipChecker);

			BaseMenuActivity activity = (BaseMenuActivity) getActivity();
			if (activity != null) {
				savedTitle = activity.getActionBarTitle();
				setCountdownText(getString(ResourceIds.advertisement));
			}
		}
		if (progressBar != null) {
			handler.postDelayed(progressUpdater, shortDelay);
		}

		if( advertisement2 != null && advertisement2.vastInLine != null ) {
			handler.post(progressRunnable);
		}
	}

	/**
	 * Handle loader result
	 * @param bArr - data from url
	 */
	public void onDataLoaded(Loader<ImageFileBuffer> loader, ImageFileBuffer bArr) {

	}

	@Override
	public void onLoaderReset(Loader arg0) {
	}


	@Override
	public void onResume() {
		super.onResume();
		notifyListener(1, null);
	}


	@Override
	public void onPause() {
		AppLog.debug("asd", "Ad onPause");
		HUDDebug.sendLog(1, "Ad onPause");
		try {
			super.onPause();
			if (advertisement2 != null && actionsEnabled) {
				BundleStore storage = new BundleStore();
				Bundle lastShowBundle = storage.load("adLastShowTime");
				Bundle numberOfShowsBundle = storage.load("adNumberOfShows");
				// Seconds since this ad id's last stored show, or since the epoch when none is
				// stored, because the default is 0.
				long timeFromStart = (System.currentTimeMillis() - lastShowBundle
						.getLong(advertisement2.id, 0)) / 1000;
				lastShowBundle.putLong(advertisement2.id,
						System.currentTimeMillis());
				// A per-type last-show time is kept beside the per-id one.
				if (advertisement2.isVideoType()) {
					lastShowBundle.putLong("last_show_video",
							System.currentTimeMillis());
				} else if (advertisement2.isImageType()) {
					lastShowBundle.putLong("last_show_image",
							System.currentTimeMillis());
				} else if (advertisement2.isHtmlType()) {
					lastShowBundle.putLong("last_show_html",
							System.currentTimeMillis());
				}

				// Show count per ad id, starting from 0 when absent.
				int advShowsNumber = numberOfShowsBundle
						.getInt(advertisement2.id, 0) + 1;
				numberOfShowsBundle.putInt(advertisement2.id, advShowsNumber);
				AppLog.debug(this, "Save ads id: ", advertisement2.id, " numberOfShows: ", advShowsNumber,
						" time from last show(sec) - ", timeFromStart);
				storage.save("adLastShowTime", lastShowBundle);
				storage.save("adNumberOfShows", numberOfShowsBundle);
			}
		} catch (Throwable t) {
			
		}

		// Must run before the callbacks are removed, so an unfinished ad still reports its final
		// or cancel event.
		progressRunnable.cancelIfIncomplete();

		handler.removeCallbacks(skipChecker);
		handler.removeCallbacks(progressUpdater);
		handler.removeCallbacks(progressRunnable);

		// Puts back the action bar title that onBannerLoaded saved before showing the countdown.
		if (savedTitle != null) {
			BaseMenuActivity activity = (BaseMenuActivity) getActivity();
			if (activity != null) {
				activity.setTitle(savedTitle);
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = null;
		try {
			v = super.onCreateView(inflater, container, savedInstanceState);
		} catch( Throwable t ) {
			BaseApplication.logWarning(t, null);
		}
		
		// A skipAdvDelay of 0 enables the button at once; a positive delay keeps it disabled until
		// ProgressRunnable passes skipOffset.
		if( skipButton != null && advertisement2 != null 
				&& advertisement2.adRules != null && advertisement2.adRules.skipAdvDelay >= 0) {
			if (advertisement2.adRules.skipAdvDelay > 0 ) {
				lastCountdown = 0;
				skipText = getString(ResourceIds.skip_adv);
				skipButton.setEnabled(false);
				skipOffset = advertisement2.adRules.skipAdvDelay;
			}
			skipButton.setVisibility(View.VISIBLE);
			// The button is shown whenever the delay is 0 or more, so a 0 delay gives an enabled
			// skip at once.
			skipButton.setOnClickListener(new SkipClickListener(this));
		} 
		
		return v;
	}

	/**
	 * Disable the skip menu item until skipping is allowed
	 */
	@Override
	public void onPrepareMenu(Menu menu) {
		super.onPrepareMenu(menu);

		// The skip menu countdown is not set up when the digivive flag is true.
		if (getResources() != null && !getResources().getBoolean(
				BoolResources.digivive)) {
			if (advertisement2 != null
					&& advertisement2.getSkipOffset() >= 0) {
				MenuItem item = menu.findItem(IdResources.menu_skip);
				if (item != null) {
					lastCountdown = 0;
					skipText = getString(ResourceIds.skip_adv);
					item.setEnabled(false);
					skipMenuItem = item;
					skipOffset = advertisement2.getSkipOffset();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ( item.getItemId() == IdResources.menu_skip) {
			onHideCompleted();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onHideCompleted() {
		// handlingAction stops cancelIfIncomplete from also reporting a cancel, and -3 is reported
		// instead.
		handlingAction = true;
		handler.removeCallbacks(progressRunnable);
		trackProgress(-3);
		// Moves startTime back by one period so the full period counts as elapsed.
		startTime = System.currentTimeMillis()-period;
		notifyListener(3, null);
		super.onHideCompleted();
	}

	protected void onBannerClick() {
		String id = null;
		if (advertisement2 != null) {
			handleAction(advertisement2.getFirstAction());
			id = advertisement2.id;
		}
		Analytics.sendEvent("Player", "Click banner", id, 0);
	}

	protected void trackProgress(int percent) {
		advertisement2.sendTracking(percent, this, getCategoryId(), getChannelId(), getElapsedTime());
	}

	/**
	 * Ends the ad the same way onHideCompleted does, but reports the given error status and text
	 * instead of -3; DecodeBannerTask uses status 405.
	 */
	protected void trackEvent(long status, String errorDescription) {
		advertisement2.sendTrackingWithError(this, getCategoryId(), getChannelId(), getElapsedTime(), errorDescription,
				status);
		handlingAction = true;
		handler.removeCallbacks(progressRunnable);

		startTime = System.currentTimeMillis()-period;
		notifyListener(3, null);
	}
	
	/**
	 * Player-driven progress applies only to types 2 and 3 whose rules have a videoEmbedded mode
	 * other than 1 (instream); all other ads use timed quartiles in ProgressRunnable.
	 */
	protected boolean canSkip() {
		return advertisement2 != null 
				&& ( advertisement2.type == 3 || advertisement2.type == 2 )
				&& advertisement2.adRules != null && advertisement2.adRules.videoEmbedded != 1;
	}
	


	protected void startProgress() {
		// A skipOffset of 1 unlocks skipping as soon as the position passes 1 ms.
		skipOffset = 1;
		handler.post(progressRunnable);
	}

	/**
	 * Update the countdown text for the given position
	 * 
	 * @param position - elapsed time in ms
	 * @param duration - total time in ms
	 * @return false once the skip menu item has been shown, true otherwise
	 */
	boolean updateSkipCounter(int position, int duration) {
		boolean scheduleNextUpdate = false;
		try {
			// Example: skipOffset 5000 and position 1200 give (3800)/1000+1 = 4 seconds until
			// skipping is allowed.
			if (skipOffset > 0 && skipOffset < duration) {
				int nextLeftSkipTimeSec = (skipOffset - position) / 1000 + 1;
				if (nextLeftSkipTimeSec > 0) {
					if (nextLeftSkipTimeSec != lastCountdown) {
						lastCountdown = nextLeftSkipTimeSec;
						setCountdownText(String.format(
								getString(ResourceIds.ad_skip), lastCountdown));
					}
				}
			} else {

				// Example: duration 30000 and position 12500 give 17500/1000+1 = 18 seconds left;
				// a value of 0 shows the plain advertisement text.
				int leftTimeSec = (duration - position) / 1000 + 1;
				if (leftTimeSec >= 0) {
					if (leftTimeSec != lastCountdown) {
						lastCountdown = leftTimeSec;
						setCountdownText(leftTimeSec > 0 ? String.format(
								getString(ResourceIds.ad_counter), leftTimeSec)
								: getString(ResourceIds.advertisement));
					}
				}
			}
		} catch( Throwable t ) {
			t.printStackTrace();
		}

		// Returning false only here tells SkipChecker to stop, and only after the menu item has
		// been enabled and released.
		if (skipOffset >= 0 && position >= skipOffset) {
			setCountdownText(getString(ResourceIds.advertisement));
			if (hideScheduled && skipMenuItem != null) {
				// show SKIP button
				skipMenuItem.setTitle(getString(ResourceIds.skip_adv));
				skipMenuItem.setEnabled(true);
				skipMenuItem.setVisible(true);
				skipMenuItem = null;
				return scheduleNextUpdate;
			}
		}
		return true;
	}

	private void setCountdownText(String string) {
	}
}
