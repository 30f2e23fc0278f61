/*
 * Runs a restartable countdown that, when it expires, calls setBufferProgress(View.INVISIBLE) on
 * the PlayerControls found at attach. The countdown runs only between onResume and onPause. While
 * active, each scheduleHide first removes the posted HideRunnable, so at most one hide is pending.
 * Subclasses hold the countdown with cancelHide, restart it with scheduleHide and react to stops
 * through onStoppedChanged.
 */
package com.talnemex.tv.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;

/**
 * Отлавливает touch events и запускает обратный отсчет
 * до скрытия контролов, пока не будет вызван cancelHide()
 */
public class AutoHideFragment extends IdleRequestFragment implements View.OnTouchListener {
	private PlayerControls controls;
	/**
	 * Default countdown in ms, 10,000 unless the "hideTime" argument overrides it; a negative
	 * value makes scheduleHide(-1) post nothing.
	 */
	private int hideTimeMs;
	private boolean active;
	/**
	 * Set by onStop, so onStart reports a restart through onStoppedChanged(false) only after a
	 * real stop and not on the first start.
	 */
	private boolean wasStopped = false;

	public static AutoHideFragment newInstance() {
		return new AutoHideFragment();
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		AppLog.debug(this, "on attach");
        controls = findParentOrHost(PlayerControls.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    final Bundle args = getArguments();
		hideTimeMs = 10 * 1000;
		if (args != null) {
			try {
				hideTimeMs = args.getInt("hideTime", hideTimeMs);
			} catch (Exception e) {
				AppLog.error(this, e);
			}
		}
    }

	@Override
	public void onPause() {
		active = false;
		AppLog.debug(this, "on pause");
		handler.removeCallbacks(hideRunnable);
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setOnTouchListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.debug(this, "on resume");
		active = true;
		scheduleHide(-1);
	}

	private final Runnable hideRunnable = new HideRunnable(this);

	@Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = UiUtils.getMaskedAction(event);
		AppLog.debug(this, "on touch. action - ", action);
		boolean caught = true;
		// An edge flag of -1 is the marker UiTouchHelper.onTouchUp sets when its host is inactive.
		// Such a down event runs the hide at once and is consumed, while any other event restarts
		// the default countdown and passes through.
		if (action == MotionEvent.ACTION_DOWN && event.getEdgeFlags() == -1) {
			AppLog.debug(this, "touch caught. ");
            scheduleHide(0);
        } else {
	        scheduleHide(-1);
			caught = false;
        }
        return caught;
    }

	/**
	 * A positive argument is a delay in ms, zero posts at once, and a negative value uses the
	 * field default; e.g. with the 10,000 ms default, scheduleHide(-1) runs the hide 10 s after
	 * the last call.
	 */
	protected void scheduleHide(int hideTimeMs) {
		AppLog.debug(this, "schedule hide - ", hideTimeMs, ". isActive - ", active, " parent - ", hashCode());
		if (active) {
			handler.removeCallbacks(hideRunnable);
			if (hideTimeMs > 0) {
				handler.postDelayed(hideRunnable, hideTimeMs);
			} else if (hideTimeMs < 0) {
				if (this.hideTimeMs >= 0) {
					handler.postDelayed(hideRunnable, this.hideTimeMs);
				}
			} else {
				handler.post(hideRunnable);
			}
		}
	}

	protected void cancelHide() {
		handler.removeCallbacks(hideRunnable);
	}

	protected void hideControls() {
		AppLog.debug(this, "hide from control.");
		if (controls != null) {
			controls.setBufferProgress(View.INVISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (wasStopped) {
			onStoppedChanged(false);
		}
	}

	@Override
	public void onStop() {
		onStoppedChanged(true);
		wasStopped = true;
		super.onStop();
	}

	/**
	 * Guaranteed to be called after onCreateView.
	 */
	protected void onStoppedChanged(boolean isStopped) {
	}
}
