/*
 * Per-activity lifecycle callbacks; LifecycleDelegate forwards the platform callbacks to each
 * method here except onFinalized, which it never calls.
 */
package com.talnemex.baselib.app;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
	void onResumed(Activity activity);
	void onCreated(Activity activity, Bundle state);
	void onPaused(Activity activity);
	void onSaveInstanceState(Activity activity, Bundle outState);
	void onStarted(Activity activity);
	void onStopped(Activity activity);
	void onDestroyed(Activity activity);
	void onFinalized(Activity activity);
}
