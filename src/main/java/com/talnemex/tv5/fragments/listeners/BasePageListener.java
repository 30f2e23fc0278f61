/*
 * Lifecycle listener for ContentFragment whose callbacks all do nothing, so subclasses override
 * only what they need. Its constructor ties a Handler to the main thread, and subclasses and their
 * helpers post delayed work on it.
 */
package com.talnemex.tv5.fragments.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;

public class BasePageListener implements FragmentLifecycleListener {

	/**
	 * Bound to the main looper because the constructor refuses any other thread, so posted
	 * runnables run on the main thread.
	 */
	public final Handler handler;

	public BasePageListener() {
		// new Handler() binds to the calling thread's looper, so construction off the main thread
		// is rejected with IllegalThreadStateException.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalThreadStateException("Please create it in main thread!");
		}
		handler = new Handler();
	}

	@Override
	public void onAttached(ContentFragment fragment) {

	}

	@Override
	public void onCreated(ContentFragment fragment, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityCreated(ContentFragment fragment) {

	}

	@Override
	public void onStarted(ContentFragment fragment) {

	}

	@Override
	public void onViewCreated(ContentFragment fragment) {

	}

	@Override
	public void onResumed(ContentFragment fragment) {

	}

	@Override
	public void onPaused(ContentFragment fragment) {

	}

	@Override
	public void onStopped(ContentFragment fragment) {

	}

	@Override
	public void onSaveState(ContentFragment fragment, Bundle outState) {

	}
}
