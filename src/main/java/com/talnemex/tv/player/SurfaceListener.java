/*
 * Surface lifecycle callbacks without a holder argument, which TextureViewAdapter raises from its
 * SurfaceTexture events.
 */
package com.talnemex.tv.player;

public interface SurfaceListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();
}
