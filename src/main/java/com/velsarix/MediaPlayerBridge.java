/*
 * Java wrapper that native code drives to control an android MediaPlayer, with one method per
 * player operation. The player is created lazily by player(), so a call after release() creates a
 * new MediaPlayer. The constructor builds the Listener, which triggers that creation and routes
 * player events back through the stored native pointer. release() zeroes the pointer, which stops
 * the Listener from forwarding.
 */
package com.velsarix;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayerBridge {
    private static final String TAG = "MediaPlayerBridge";

    /**
     * Native handle passed to every Listener callback; 0 means released and suppresses forwarding.
     */
    int                  mNativePtr          = 0;
    MediaPlayer          mPlayer;
    private MediaPlayerBridge$Listener mListener;

    protected MediaPlayerBridge(int nativePtr) {
        Log.v(TAG, "MediaPlayerBridge");

        mNativePtr = nativePtr;
        mListener = new MediaPlayerBridge$Listener(this, player());
    }

    protected void setSurface(Surface surface) {
        player().setSurface(surface);
    }

    /**
     * Synchronous prepare: true on success, false if the player is in the wrong state or the
     * source cannot be read; either failure is logged.
     */
    protected boolean prepare() {
        boolean status = false;
        try {
            player().prepare();
            status = true;
        } catch (IllegalStateException e) {
            Log.e(TAG, "Unable to prepare MediaPlayer.", e);
        } catch (IOException e) {
            Log.e(TAG, "Unable to prepare MediaPlayer.", e);
        }
        return status;
    }

    /**
     * Success here only means the request was accepted; completion arrives through the Listener's
     * onPrepared and later failures through onError.
     */
    protected boolean prepareAsync() {
        boolean status = false;
        try {
            player().prepareAsync();
            status = true;
        } catch (IllegalStateException e) {
            Log.e(TAG, "Unable to prepare MediaPlayer.", e);
        }
        return status;
    }

    protected boolean isPlaying() {
        return player().isPlaying();
    }

    protected int getCurrentPosition() {
        return player().getCurrentPosition();
    }

    protected int getDuration() {
        return player().getDuration();
    }

    protected void release() {
        // mPlayer is cleared so Listener callbacks see null and stop forwarding.
        player().release(); mPlayer = null;
        mNativePtr = 0;
    }

    protected void reset() {
        player().reset();
    }

    protected void setVolume(float left_volume, float right_volume) {
        player().setVolume(left_volume, right_volume);
    }

    protected void setLooping(boolean loop) {
        player().setLooping(loop);
    }

    protected void start() {
        player().start();
    }

    protected void stop() {
        player().stop();
    }

    protected void pause() {
        player().pause();
    }

    protected void seekTo(int msec) {
        player().seekTo(msec);
    }

    protected void setDataSource(String url) throws IOException {
        player().setDataSource(url);
    }

    private MediaPlayer player() {
        if(mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }
}
