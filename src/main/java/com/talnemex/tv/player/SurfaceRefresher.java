/*
 * Runs on the UI thread to refresh a video surface. It hides the view, registers the optional
 * holder callback again, shows the view, then requests garbage collection.
 */
package com.talnemex.tv.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

final class SurfaceRefresher implements Runnable {

	final SurfaceView surfaceView;
	final SurfaceHolder.Callback callback;
	
	SurfaceRefresher(SurfaceView surfaceView, SurfaceHolder.Callback callback) {
		this.surfaceView = surfaceView;
		this.callback = callback;
	}

	@Override
	public void run() {
		SurfaceHolder holder = surfaceView.getHolder();
		surfaceView.setVisibility(View.INVISIBLE);
		if (callback != null) {
			// Removing before adding keeps the callback registered only once.
			holder.removeCallback(callback);
			holder.addCallback(callback);
		}
		surfaceView.setVisibility(View.VISIBLE);		
		System.gc();
	}
}
