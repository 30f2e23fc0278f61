/*
 * Adapts the platform ActivityLifecycleCallbacks to an ActivityLifecycleListener by forwarding
 * each callback one to one to the matching listener method; onFinalized has no platform
 * counterpart and is not called here.
 */
package com.talnemex.baselib.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

@SuppressLint("NewApi")
final class LifecycleDelegate implements Application.ActivityLifecycleCallbacks {
	final BaseApplication owner;
	private final ActivityLifecycleListener listener;

	@SuppressLint("NewApi")
	public LifecycleDelegate(BaseApplication application, ActivityLifecycleListener listener) {
		this.owner = application;
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		listener.onCreated(activity, bundle);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		listener.onDestroyed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		listener.onPaused(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		listener.onResumed(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		listener.onSaveInstanceState(activity, state);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		listener.onStarted(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		listener.onStopped(activity);
	}

	/**
	 * Asks the listener whether it equals obj, so a delegate equals the bare listener it wraps. A
	 * second delegate around the same listener counts as equal only if the listener's own equals
	 * says so. hashCode follows the listener to match.
	 */
	@Override
	public boolean equals(Object obj) {
		return listener.equals(obj);
	}

	@Override
	public int hashCode() {
		return listener.hashCode();
	}
}
