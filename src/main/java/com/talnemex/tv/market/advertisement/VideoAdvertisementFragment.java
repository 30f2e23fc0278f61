/*
 * Video variant of the ad fragment: it wires the banner, play and pause views to click handling
 * and the root to touch handling. A touch shows the current control, and a VideoControlsHideTask
 * hides it two seconds later while the fragment is resumed. Clicking the banner or pause reports
 * state 5 and shows the play button; play reports 6 and brings pause back. A banner click also
 * runs the ad's first action and sends analytics. The ad is read from the arguments before
 * super.onCreate.
 */
package com.talnemex.tv.market.advertisement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.advertisement.IdResources;
import com.talnemex.advertisement.LayoutResources;
import com.talnemex.app.Analytics;

public class VideoAdvertisementFragment extends AdvertisementFragment implements View.OnTouchListener {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assumes the inherited view is non-null and holds the banner, play and pause ids;
		// otherwise the calls below throw.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.setOnTouchListener(this);
		bannerView = view.findViewById(IdResources.banner);
		bannerView.setOnClickListener(this);
		playButton = view.findViewById(IdResources.adv_play);
		playButton.setOnClickListener(this);
		pauseButton = view.findViewById(IdResources.adv_pause);
		pauseButton.setOnClickListener(this);
		// Pause starts as the control that touches reveal.
		activeControl = pauseButton;
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read only if not already set, and before super.onCreate runs.
		if (advertisement2 == null) {
			Bundle args = getArguments();
			if (args != null)
				advertisement2 = args.getParcelable("adVideo");
		}
		super.onCreate(savedInstanceState);
		if (advertisement2 != null) {
			// With an ad the display duration is its video duration; without one the period falls
			// back to 100.
			advertisement2.setDisplayDuration(advertisement2.videoDuration);
			onBannerLoaded();
		} else {
			setPeriod(100);
		}
	}

	@Override
	public void onResume() {
		// resumed gates the control-hide timer; autoHide is forced off before the inherited resume
		// runs.
		resumed = true;
		autoHide = false;
		enableAutoHide();
		super.onResume();
	}

	@Override
	public void onPause() {
		resumed = false;
		// Drops a pending control hide so it cannot run while paused.
		handler.removeCallbacks(hideControlsTask);
		super.onPause();
	}

	@Override
	protected void hideAdvertisement() {
		// The ad is hidden only when it cannot be skipped; otherwise the call does nothing.
		if (!canSkip()) {
			super.hideAdvertisement();
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.fullscreen_loading_video, container, false);
	}

	private View bannerView;
	private View playButton;
	private View pauseButton;
	private View activeControl;
	private boolean resumed;
	private final Runnable hideControlsTask = new VideoControlsHideTask(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		showControls();
		// Returning false lets the touch go on to click handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdResources.adv_play) {
			if (listener3 != null)
				listener3.onAdvertStateChanged(6, null);
			// The play click shows the pause control again and restarts its two-second hide.
			setPlaying(false);
		} else if (id == IdResources.adv_pause || id == IdResources.banner) {
			if (listener3 != null)
				listener3.onAdvertStateChanged(5, null);
			// Banner or pause shows the play button and clears activeControl, so later touches
			// reveal nothing.
			setPlaying(true);
			if (id == IdResources.banner) {
				startProgress();
				String actionId;
				// Analytics label the click "Action NULL" when no ad was loaded.
				if (advertisement2 == null) {
					actionId = "Action NULL";
				} else {
					actionId = advertisement2.id;
					handleAction(advertisement2.getFirstAction());
				}

				Analytics.sendEvent("Player", "Click video ad", actionId, 0);
			}
		}
	}

	protected void showControls() {
		if (activeControl != null)
			if (activeControl.getVisibility() != View.VISIBLE) {
				activeControl.setVisibility(View.VISIBLE);
			}
		if (resumed) {
			// Reposting restarts the timer: touches at t and t+1500 hide the control at t+3500.
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 2000);
		}
	}

	protected void cancelHideControls() {
		handler.removeCallbacks(hideControlsTask);
	}

	protected void hideControls() {
		if (activeControl != null) {
			activeControl.setVisibility(View.GONE);
		}
	}

	protected void setPlaying(boolean isPlaying) {
		if (isPlaying) {
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
			activeControl = null;
			cancelHideControls();
		} else {
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			activeControl = pauseButton;
			showControls();
		}
	}
}
