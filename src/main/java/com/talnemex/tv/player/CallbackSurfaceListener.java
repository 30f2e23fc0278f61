/*
 * Adapts a SurfaceHolder.Callback to SurfaceListener so TextureViewAdapter can drive
 * SurfaceView-style callbacks; every call passes a null holder, so the callback must not rely on
 * that argument.
 */
package com.talnemex.tv.player;

import android.view.SurfaceHolder;

final class CallbackSurfaceListener implements SurfaceListener {
    private final SurfaceHolder.Callback callback;

    public CallbackSurfaceListener(SurfaceHolder.Callback listener) {
        this.callback = listener;
    }

    @Override
    public void onSurfaceCreated() {
        callback.surfaceCreated(null);
    }

    @Override
    public void onSurfaceDestroyed() {
        callback.surfaceDestroyed(null);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        callback.surfaceChanged(null, 3, width, height);
    }
}
