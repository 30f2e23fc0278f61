/*
 * Picks a rendering adapter for a view: a TextureView becomes a TextureViewAdapter on API 14 or
 * later, and any other view is cast to SurfaceView. Subclasses connect a Player to the surface
 * with attachTo, tie it to an Activity with bindActivity and undo their setup with detach.
 */
package com.talnemex.tv.player;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;

import com.talnemex.utils.ApiCompat;

public abstract class SurfaceAdapter {

    public static final SurfaceAdapter create(View v, SurfaceHolder.Callback listener) {
        SurfaceAdapter surfaceAdapterTexture = null;
        // A null view or callback yields null; otherwise the view is made visible before it is
        // wrapped.
        if(v != null && listener != null) {
            if(v.getVisibility() != View.VISIBLE)
                v.setVisibility(View.VISIBLE);
            if (ApiCompat.isApiLevelAtLeast(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                surfaceAdapterTexture = TextureViewAdapter.wrap(v, listener);
            }
            if(surfaceAdapterTexture == null) {
                surfaceAdapterTexture = SurfaceViewAdapter.create2(v, listener);
            }
        }
        return surfaceAdapterTexture;
    }

	public abstract void attachTo(Player player);

    public abstract void bindActivity(Activity activity);

    public abstract void detach();
}
