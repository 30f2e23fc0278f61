/*
 * Non-cancellable frameless loading dialog that dismisses itself once a deadline passes. onCreate
 * fixes an absolute deadline on the uptime clock from the "timeout" argument, or restores it from
 * saved state. onResume schedules the dismissal on a Handler and onPause cancels it.
 * onSaveInstanceState keeps the deadline across recreation.
 */
package com.talnemex.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.talnemex.baselib.R;

public class LoadingDialogFragment extends BaseDialogFragment {

	/**
	 * Absolute SystemClock.uptimeMillis() time at which the dialog dismisses; for example, a 5000
	 * ms timeout created at uptime 100000 gives 105000.
	 */
	private long finishTime;
	/**
	 * True only until the first onResume after onCreate; any later resume of the same instance
	 * posts an immediate dismissal.
	 */
	private boolean skipResume;
	private Handler handler;
	private final Runnable dismissTask = new DismissRunnable(this);

	/**
	 * Create LoadingDialog and pass arguments to it
	 */
	public static final LoadingDialogFragment newInstance(final Bundle bundle) {
		final LoadingDialogFragment dialog = new LoadingDialogFragment();
		dialog.setArguments(bundle);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Create LoadingDialog with passed max timeout
	 * 
	 * @param timeout
	 *            max progress time in milliseconds
	 */
	public static final LoadingDialogFragment newInstance(final int timeout) {
		Bundle bundle = new Bundle();
		bundle.putInt("timeout", timeout);
		return newInstance(bundle);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setStyle(STYLE_NO_FRAME, R.style.TvTheme);
		if (savedInstanceState != null) {
			finishTime = savedInstanceState.getLong("finishTime",
					SystemClock.uptimeMillis() + 15000L);
		} else {
			Bundle bundle = getArguments();
			// Defaults to 15000 ms when there are no arguments or no "timeout" key.
			int timeout = 15000;
			if (bundle != null) {
				timeout = bundle.getInt("timeout", timeout);
			}
			finishTime = SystemClock.uptimeMillis() + timeout;
		}
		skipResume = true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final View view = activity.getLayoutInflater().inflate(
				R.layout.loading_dialog, null);
		builder.setView(view);
		return builder.create();
	}

	@Override
	public void onPause() {
		// Removing the pending task keeps the dialog from being dismissed while paused; onResume
		// posts it again.
		handler.removeCallbacks(dismissTask);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (skipResume) {
			skipResume = false;
		} else {
			handler.post(dismissTask);
		}
		// A deadline already reached posts at once; otherwise postAtTime waits on the same uptime
		// clock that finishTime was computed with.
		if (finishTime <= SystemClock.uptimeMillis()) {
			handler.post(dismissTask);
		} else {
			handler.postAtTime(dismissTask, finishTime);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("finishTime", finishTime);
	}
}
