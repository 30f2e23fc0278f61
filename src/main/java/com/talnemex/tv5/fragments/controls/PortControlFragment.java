/*
 * Playback controls with play, pause, stop, fullscreen, an optional crop button and a progress
 * bar. Each control forwards to the FragmentPlayer found in onCreate. When the view is created, it
 * reads the injected PlayerStateProvider: if the player is ready, the progress and the play/pause
 * buttons are synced from the player's position, otherwise the stop button is shown. setProgress
 * keeps the progress bar and the play/pause pair in step with the player.
 */
package com.talnemex.tv5.fragments.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talnemex.tv.fragments.AutoHideFragment;
import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv.resources.LayoutRes2;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.utils.AppLog;

public class PortControlFragment extends AutoHideFragment implements View.OnClickListener {

	private FragmentPlayer player;
	private PlayerStateProvider stateProvider;

	private View playButton;
	private View pauseButton;
	private View stopButton;
	private ProgressBar progressBar;

	/**
	 * The quality goes into the arguments bundle, but the state provider is kept only in a field.
	 * An instance created without this factory therefore has a null provider and takes the
	 * stop-button branch in onViewCreated.
	 */
	public static PortControlFragment newInstance(int currentQuality, PlayerStateProvider stateProvider) {
		PortControlFragment fragment = new PortControlFragment();
		Bundle args = new Bundle();
		args.putInt("key_current_quality", currentQuality);
		fragment.setStateProvider(stateProvider);
		fragment.setArguments(args);
		return fragment;
	}

	public void setStateProvider(PlayerStateProvider stateProvider) {
		this.stateProvider = stateProvider;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		player = findParentOrHost(FragmentPlayer.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes2.item_player_port_control, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(IdResources.fullscreen).setOnClickListener(this);
		View cropButton = view.findViewById(IdResources.crop);
		if (cropButton != null) {
			// The crop button is shown only when the player reports that it is cropped.
			cropButton.setVisibility(isCropEnabled() ? View.VISIBLE : View.GONE);
			cropButton.setOnClickListener(this);
		}
		progressBar = (ProgressBar) view.findViewById(IdResources.progress);
		if (null != progressBar) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		playButton = view.findViewById(IdResources.play);
		pauseButton = view.findViewById(IdResources.pause);
		stopButton = view.findViewById(IdResources.stop);

		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);

		if (stateProvider != null && stateProvider.isPlayerReady()) {
			int progress = player.getPosition();
			// A negative position skips the sync, leaving the bar invisible and the buttons as
			// inflated.
			if (progress >= 0) {
				setProgress(progress, player.getDuration(), player.isPaused());
			}
		} else {
			stopButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdResources.fullscreen) {
			player.toggleFullscreen();
		} else if (id == IdResources.crop) {
			if (isCropEnabled()) {
				player.cycleScaleType();
			}
		} else if (id == IdResources.play) {
			// The play and pause buttons swap before the player call, so the visible button always
			// offers the opposite action.
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			player.play();
		} else if (id == IdResources.pause) {
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
			player.pause();
		} else if (id == IdResources.stop) {
			stopButton.setVisibility(View.GONE);
			player.releasePlayerAsync();
		}
	}

	public void setProgress(int progress, int duration, boolean isPaused) {
		AppLog.debug(this, "setProgress: progress = ", progress, " duration = ", duration);
		if (null != progressBar) {
			if (duration > 0) {
				// Integer percentage, so 45000 of 90000 gives 50 and 1 of 3 gives 33. progress
				// must stay below 21474837 for progress * 100 to fit in an int. A duration of zero
				// or less hides the bar instead of dividing.
				int pr = progress * 100 / duration;
				progressBar.setProgress(pr);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
		if (pauseButton != null) {
			pauseButton.setVisibility(isPaused ? View.GONE : View.VISIBLE);
		}
		if (playButton != null) {
			playButton.setVisibility(isPaused ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The check is false when no player was found, which keeps the crop button hidden and its
	 * clicks ignored.
	 */
	private boolean isCropEnabled() {
		return player != null && player.isCropped();
	}
}
