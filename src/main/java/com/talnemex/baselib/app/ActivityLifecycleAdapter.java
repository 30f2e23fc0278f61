/*
 * Implements every ActivityLifecycleListener callback with an empty body, so a subclass such as
 * ActivityTracker overrides only the events it cares about and inherits no-ops for the rest.
 */
package com.talnemex.baselib.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Not abstract, so it can also be used directly as a listener that ignores every event.
 */
public class ActivityLifecycleAdapter implements ActivityLifecycleListener {

	@Override
	public void onCreated(final Activity activity, final Bundle savedInstanceState) {
	}

	@Override
	public void onStarted(final Activity activity) {
	}

	@Override
	public void onResumed(final Activity activity) {
	}

	@Override
	public void onPaused(final Activity activity) {
	}

	@Override
	public void onStopped(final Activity activity) {
	}

	@Override
	public void onSaveInstanceState(final Activity activity, final Bundle outState) {
	}

	@Override
	public void onDestroyed(final Activity activity) {
	}

	@Override
	public void onFinalized(final Activity activity) {
	}

}
