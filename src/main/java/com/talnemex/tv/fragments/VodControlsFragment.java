/*
 * Adds playback controls to the auto-hide countdown: a millisecond timeline, elapsed and total
 * time, a pause toggle and four seek buttons. A loop on handler2 feeds the player position into
 * the timeline. Seek buttons build up pendingSeek through a repeating runnable and preview it, and
 * SeekCommitRunnable applies it after release. Dragging or D-pad seeking sets the seeking flag, so
 * live updates go to secondary progress until commitSeek jumps to the bar's position.
 */
package com.talnemex.tv.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseSupportPlayerActivity;
import com.talnemex.tv.player.Player;
import com.talnemex.utils.AppLog;

public class VodControlsFragment extends AutoHideFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private int timelineStep;
	SeekBar timeline;
	private ToggleButton pauseButton;
	TextView relativeTimeText;

	private int durationMs;
	PlaybackController playerController;

	/**
	 * Created in onAttach and shared by the progress, repeat-seek, commit and relative-text
	 * runnables, so removing callbacks here stops them.
	 */
	Handler handler2;
	/**
	 * True while the user drags or D-pads the timeline; updateProgress then sends the live
	 * position only to secondary progress.
	 */
	boolean seeking = false;
	private TextView elapsedText;
	private TextView totalText;
	private boolean isPaused;

	ProgressUpdateRunnable progressUpdater = new ProgressUpdateRunnable(this);
	RepeatSeekRunnable seekRepeater = new RepeatSeekRunnable(this);
	HideRelativeTimeRunnable hideRelativeRunnable = new HideRelativeTimeRunnable(this);
	SeekCommitRunnable seekCommitRunnable = new SeekCommitRunnable(this);

	/**
	 * Works because createForDuration always sets arguments, so AutoHideFragment.onCreate later
	 * reads "hideTime"; e.g. 3000 gives a 3 s default countdown.
	 */
	public static VodControlsFragment createWithHideTime(Player player, int hideTimeMs) {
		final VodControlsFragment fragment = createForPlayer(player);
		final Bundle args = fragment.getArguments();
		if (args != null) {
			args.putInt("hideTime", hideTimeMs);
		}
		return fragment;
	}

	public static VodControlsFragment createForPlayer(Player player) {
		int duration;
		boolean isPausedMode;
		try {
			duration = player.getDuration();
			// A non-positive duration, or exactly 3,600,000 ms, is replaced by 60,000 ms, the same
			// value used when the player throws.
			if (duration <= 0 || duration == 1000*3600) {
				duration = 60*1000;
			}
			isPausedMode = !player.isPlaying();
		} catch (Exception e) {
			isPausedMode = true;
			duration = 60*1000;
		}
		return createForDuration(duration, isPausedMode);
	}

	public static VodControlsFragment createForDuration(int totalDurationMs, boolean pause) {
		final VodControlsFragment fragment = new VodControlsFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("dur", totalDurationMs);
		bundle.putBoolean("isPause", pause);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		final Resources r = activity.getResources();
		timelineStep = r.getDimensionPixelOffset(R.dimen.vod_timeline_step);
		handler2 = new Handler();
		playerController = findParentOrHost(PlaybackController.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fullscreen_vod_controls, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		timeline = (SeekBar) view.findViewById(R.id.fullscreen_vod_timeline);
		pauseButton = (ToggleButton) view.findViewById(R.id.fullscreen_buttons_pause);

		bindSeekButton(R.id.fullscreen_buttons_fast_rewind, view, -20*1000);
		bindSeekButton(R.id.fullscreen_buttons_rewind, view, -5*1000);
		bindSeekButton(R.id.fullscreen_buttons_forward, view, 5*1000);
		bindSeekButton(R.id.fullscreen_buttons_fast_forward, view, 20*1000);

		elapsedText = (TextView) view.findViewById(R.id.fullscreen_elapsed_time);
		totalText = (TextView) view.findViewById(R.id.fullscreen_total_time);

		// With an interactive host, the pause and seek buttons become INVISIBLE and no listeners
		// attach to the root, the pause button or the timeline; the seek buttons already got
		// theirs above.
		final BaseSupportPlayerActivity host = findHost(BaseSupportPlayerActivity.class);
		if (host != null && host.isInteractive()) {
			hideView(R.id.fullscreen_buttons_pause, view);
			hideView(R.id.fullscreen_buttons_fast_rewind, view);
			hideView(R.id.fullscreen_buttons_rewind, view);
			hideView(R.id.fullscreen_buttons_forward, view);
			hideView(R.id.fullscreen_buttons_fast_forward, view);
		} else {
			view.setOnTouchListener(this);
			if (playerController != null) {
				pauseButton.setOnClickListener(this);
				timeline.setOnSeekBarChangeListener(this);
				timeline.setOnFocusChangeListener(new SeekFocusListener(this));
				timeline.setOnKeyListener(new SeekKeyListener(this));
			}
		}
		relativeTimeText = (TextView) view.findViewById(R.id.fullscreen_seek_relative_time);

		final Bundle bundle = getArguments();
		if (bundle != null) {
			durationMs = bundle.getInt("dur", 0);
			isPaused = bundle.getBoolean("isPause", false);
		} else {
			durationMs = 0;
			isPaused = false;
		}
		// The timeline max becomes the duration, so every progress value on the bar is in ms;
		// position 0 is used when no controller was found.
		setProgressAndDuration(playerController != null ? playerController.getPosition() : 0, durationMs, isPaused);

		pauseButton.requestFocus();
	}

	private void bindSeekButton(int id, View root, int stepMs) {
		final View button = root.findViewById(id);
		if (button != null) {
			final SeekButtonListener buttonListener = new SeekButtonListener(this, stepMs);
			button.setOnTouchListener(buttonListener);
			button.setOnKeyListener(buttonListener);
		}
	}

	private static void hideView(int viewId, View rootView) {
		final View view = rootView.findViewById(viewId);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after super.onResume has set the active flag, so the scheduleHide(-1) inside takes
		// effect; when paused, it cancels the countdown just started.
		setPausedState(isPaused);
	}

	@Override
	public void onPause() {
		handler2.removeCallbacks(progressUpdater);
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		// Play or pause is chosen from the old flag, which is then flipped and shown; a checked
		// button means playing.
		if (isPaused) {
			playerController.play();
		} else {
			playerController.pause();
		}
		isPaused = !isPaused;
		setPausedState(isPaused);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seeking) {
			if (fromUser) {
				updateElapsedText(progress);
			}
		}
	}

	public void onPlaybackStarted() {
		isPaused = false;
		setPausedState(false);
		handler2.removeCallbacks(progressUpdater);
		handler2.post(progressUpdater);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seeking = true;
		cancelHide();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		commitSeek(seekBar);
	}

	@Override
	protected void onStoppedChanged(boolean isStopped) {
		final int visibility = isStopped ? View.INVISIBLE : View.VISIBLE;
		timeline.setVisibility(visibility);
		pauseButton.setVisibility(visibility);
	}

	void commitSeek(SeekBar seekBar) {
		final int progress = seekBar.getProgress();
		seeking = false;
		handler2.removeCallbacks(progressUpdater);
		playerController.seekTo(progress);
		scheduleHide(-1);
	}

	/**
	 * Sets the interval to roughly the ms covered by one timelineStep of screen. E.g. 1920 px / 16
	 * px gives 120 steps, and 60,000 ms / 120 gives 500 ms. A one-hour timeline gives 30,000 and a
	 * 10,000 ms one gives 83, both clamped.
	 */
	private void startProgressLoop() {
		final int stepsOnScreen = getActivity().getWindowManager().getDefaultDisplay().getWidth() / timelineStep;
		int betweenTickRatio = timeline.getMax() / stepsOnScreen;
		//keeps the update interval within 200..950 ms
		if (betweenTickRatio > 950) {
			betweenTickRatio = 950;
		} else if (betweenTickRatio < 200) {
			betweenTickRatio = 200;
		}
		progressUpdater.intervalMs = betweenTickRatio;
		handler2.removeCallbacks(progressUpdater);
		handler2.post(progressUpdater);
	}

	/**
	 * Adds the offset to pendingSeek only if position plus the new total stays in [0, durationMs);
	 * otherwise pendingSeek is unchanged. E.g. position 30,000, pending 5,000, offset 5,000 gives
	 * target 40,000, accepted for a 60,000 ms duration.
	 */
	final void seekBy(int offset) {
		int newSeek = pendingSeek + offset;
		final int position = playerController.getPosition() + newSeek;
		if (position >= 0 && position < durationMs) {
			pendingSeek = newSeek;
			if (!isPaused) {
				playerController.pause();
				isPaused = true;
				pauseButton.setChecked(false);
			}
			applySeekOffset();
		}
	}

	/**
	 * Offset in ms from the current position that the seek buttons have built up but not applied;
	 * SeekCommitRunnable seeks by it and clears it.
	 */
	int pendingSeek;

	/**
	 * At zero, schedules the relative text to disappear in 700 ms. Otherwise previews position
	 * plus offset and shows the signed magnitude, e.g. +10,000 gives "+00:10" and -65,000 gives
	 * "-01:05".
	 */
	final void applySeekOffset() {
		if (pendingSeek == 0) {
			handler2.postDelayed(hideRelativeRunnable, 700);
		} else {
			updateProgress(playerController.getPosition() + pendingSeek);
			relativeTimeText.setVisibility(View.VISIBLE);

			StringBuilder text = new StringBuilder();
			if (pendingSeek > 0) {
				text.append("+").append(formatTime(pendingSeek));
			} else {
				text.append("-").append(formatTime(-pendingSeek));
			}
			relativeTimeText.setText(text.toString());
		}
	}

	private void setPausedState(boolean nowPaused) {
		// Checked means playing. Playing restarts the progress loop and the default countdown,
		// while paused stops the loop and cancels any pending hide.
		pauseButton.setChecked(!nowPaused);
		if (!nowPaused) {
			startProgressLoop();
			scheduleHide(-1);
		} else {
			handler2.removeCallbacks(progressUpdater);
			cancelHide();
		}
	}

	public void setProgressAndDuration(int curr, int dur, boolean paused) {
		AppLog.debug(this, "setProgress: progress = ", curr, " duration = ", dur);
		// A negative duration is clamped to 0 before it becomes the timeline max and the formatted
		// total text.
		if (dur < 0) {
			dur = 0;
		}
		durationMs = dur;
		timeline.setMax(durationMs);

		isPaused = paused;
		updateProgress(curr);
		totalText.setText(formatTime(durationMs));

		if (pauseButton != null) {
			pauseButton.setChecked(!paused);
		}
	}

	public void updateProgress(int progress) {
		// During a seek, the live position goes only to secondary progress, leaving the user's
		// thumb and elapsed text alone; otherwise both follow it and the secondary bar is cleared.
		if (seeking) {
			timeline.setSecondaryProgress(progress);
		} else {
			updateElapsedText(progress);
			timeline.setProgress(progress);
			timeline.setSecondaryProgress(0);
		}
	}

	private void updateElapsedText(int progress) {		
		final String elapsedTimeText = formatTime(progress);
		elapsedText.setText(elapsedTimeText);
	}

	private String formatTime(int progress) {
		// Truncates to whole seconds: 59,999 ms shows as 00:59.
		return DateUtils.formatElapsedTime(progress / 1000);
	}
}
