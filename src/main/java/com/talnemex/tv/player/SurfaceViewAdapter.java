/*
 * Wraps a SurfaceView: the constructor registers the callback on its holder, sets the push-buffer
 * type and shows the view. attachTo hands the view to a Player with the screen kept on while
 * playing. detach hides the view and removes the callback.
 */
package com.talnemex.tv.player;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class SurfaceViewAdapter extends SurfaceAdapter {

	private final SurfaceView sv;
	private SurfaceHolder.Callback callback;

	@Override
	public void attachTo(Player player) {
		player.setVideoView(sv);
		player.setScreenOnWhilePlaying(true);
	}

	public static final SurfaceAdapter create2(View v, SurfaceHolder.Callback listener) {
		SurfaceView surfaceView = (SurfaceView)v;
		return surfaceView != null ? new SurfaceViewAdapter(surfaceView, listener) : null;
	}

    @Override
    public void bindActivity(Activity activity) {
        // Binding to the activity is done by PlayerSettings.attachSurface, using the same callback
        // that was registered on the holder.
        PlayerSettings.attachSurface(activity, sv, callback);
    }

	public SurfaceViewAdapter(SurfaceView sv, SurfaceHolder.Callback callback) {
		super();
		this.sv = sv;
		sv.getHolder().addCallback(callback);
		sv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sv.setVisibility(View.VISIBLE);
        this.callback = callback;
	}

	@Override
	public void detach() {
		sv.setVisibility(View.INVISIBLE);
		sv.getHolder().removeCallback(callback);
	}
}
