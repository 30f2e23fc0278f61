/*
 * Runs on the UI thread from TextureViewAdapter.bindActivity: hides the TextureView and detaches
 * its texture listener, installs a fresh FpsCounter, reattaches the listener, shows the view again
 * and requests garbage collection.
 */
package com.talnemex.tv.player;

import android.view.View;

import com.talnemex.utils.AppLog;

class RecreateSurfaceTask implements Runnable {
    final TextureViewAdapter owner;
    final TextureViewAdapter listener;

    RecreateSurfaceTask(TextureViewAdapter owner, TextureViewAdapter listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        AppLog.debug(this, " >> SurfaceAdapterTexture.recreateSurface");
        owner.textureView.setVisibility(View.INVISIBLE);
        owner.textureView.setSurfaceTextureListener(null);
        owner.frameCounter = new FpsCounter();
        owner.textureView.setSurfaceTextureListener(listener);
        owner.textureView.setVisibility(View.VISIBLE);
        System.gc();
        AppLog.debug(this, " << SurfaceAdapterTexture.recreateSurface");
    }
}
