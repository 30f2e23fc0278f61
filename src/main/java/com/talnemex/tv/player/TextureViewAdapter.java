/*
 * Wraps a TextureView and relays its SurfaceTexture events to a SurfaceListener, which may be a
 * SurfaceHolder.Callback wrapped in CallbackSurfaceListener. attachTo gives a Player a new Surface
 * over the current texture and does nothing until that texture exists. Each texture update feeds
 * its timestamp to an FpsCounter, which is created when the texture becomes available, cleared
 * when it is destroyed and replaced by bindActivity's RecreateSurfaceTask on the UI thread.
 */
package com.talnemex.tv.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

@TargetApi(14)
public class TextureViewAdapter extends SurfaceAdapter implements TextureView.SurfaceTextureListener {

    @Override
    public void attachTo(Player player) {
        if(textureView != null && textureView.getSurfaceTexture() != null) {
            player.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        if(activity != null && textureView != null) {
            activity.runOnUiThread(new RecreateSurfaceTask(this, this));
        }
    }

    @Override
    public void detach() {
    }

	private SurfaceListener listener;
	final TextureView textureView;
	FpsCounter frameCounter = null;

	public TextureViewAdapter(TextureView v, SurfaceListener listener) {
		super();
		this.textureView = v;
		this.listener = listener;
		v.setSurfaceTextureListener(this);
	}

	public static final SurfaceAdapter wrap(View v, SurfaceHolder.Callback listener) {
		return v instanceof TextureView
				? new TextureViewAdapter((TextureView)v, listener)
				: null;
	}

	public TextureViewAdapter(TextureView v, SurfaceHolder.Callback listener) {
		this(v, new CallbackSurfaceListener(listener));
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if(listener != null)
            listener.onSurfaceCreated();
        frameCounter = new FpsCounter();
	}
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(listener != null)
            listener.onSurfaceDestroyed();
        frameCounter = null;
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if(listener != null) {
            listener.onSurfaceChanged(width, height);
        }
	}

	@Override
	@TargetApi(14)
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		// A null counter, as after destruction, is recreated here, so counting goes on without a
		// null dereference.
		if(frameCounter == null) {
			frameCounter = new FpsCounter();
		}
		frameCounter.onFrame(surface.getTimestamp());
	}

}
