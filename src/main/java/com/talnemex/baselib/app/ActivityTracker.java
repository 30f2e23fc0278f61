/*
 * Keeps the Activity from the latest create, start or resume callback and the wall-clock time of
 * that callback. Pause, stop and destroy are inherited no-ops, so the reference stays on the last
 * activity even after it is destroyed.
 */
package com.talnemex.baselib.app;

import android.app.Activity;
import android.os.Bundle;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.ParcelUtil;

public class ActivityTracker extends ActivityLifecycleAdapter {

	/**
	 * Remains -1 until the first tracked callback.
	 */
	private long timestamp = -1;
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Returns null when nothing is tracked or the activity is not an instance of the class; only
	 * the mismatch case is logged.
	 */
	public <T extends Activity> T getActivity(final Class<T> classToCast) {
		T result = null;
		final Activity activity2 = getActivity();
		if (null != activity2) {
			if (classToCast.isInstance(activity2)) {
				result = classToCast.cast(activity2);
			} else {
				AppLog.debug(this, " Should implement ", classToCast.getCanonicalName());
			}
		}
		return result;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void onCreated(final Activity activity, final Bundle savedInstanceState) {
		// The class loader is set only on create, not on start or resume.
		ParcelUtil.setClassLoader(activity.getClassLoader());
		timestamp = System.currentTimeMillis();
		this.activity = activity;
	}

	@Override
	public void onStarted(final Activity activity) {
		timestamp = System.currentTimeMillis();
		this.activity = activity;
	}

	@Override
	public void onResumed(final Activity activity) {
		timestamp = System.currentTimeMillis();
		this.activity = activity;
	}
}
