/*
 * Receives the callbacks of one android MediaPlayer and forwards each to native code, keyed by the
 * owning bridge's native pointer. The constructor registers itself for all seven listener types,
 * so creating it is enough to wire the player. Each callback first checks that the bridge still
 * holds a player and a nonzero pointer. Once release() has cleared both, late callbacks are
 * dropped instead of reaching native code.
 */
package com.velsarix;

import android.media.MediaPlayer;

class MediaPlayerBridge$Listener implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

        /**
         * The owning bridge; its mPlayer and mNativePtr are read afresh on every callback, so
         * release() takes effect at once.
         */
        final MediaPlayerBridge mBridge;
        protected MediaPlayerBridge$Listener(MediaPlayerBridge player, MediaPlayer mp) {
            mBridge = player;

            mp.setOnBufferingUpdateListener(this);
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.setOnInfoListener(this);
            mp.setOnPreparedListener(this);
            mp.setOnSeekCompleteListener(this);
            mp.setOnVideoSizeChangedListener(this);
        }
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnError(mBridge.mNativePtr, what, extra);
            // Returning false tells MediaPlayer the error was not handled, so it goes on to call
            // onCompletion, which is forwarded too.
            return false;
        }

        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnInfo(mBridge.mNativePtr, what, extra);
            // The info is always reported as unhandled; native code receives it regardless.
            return false;
        }

        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnVideoSizeChanged(mBridge.mNativePtr, width, height);
        }

        public void onSeekComplete(MediaPlayer mp) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnSeekComplete(mBridge.mNativePtr);
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnBufferingUpdate(mBridge.mNativePtr, percent);
        }

        public void onCompletion(MediaPlayer mp) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnPlaybackComplete(mBridge.mNativePtr);
        }

        public void onPrepared(MediaPlayer mp) {
            if (mBridge.mPlayer != null && mBridge.mNativePtr != 0)
                nativeOnPrepared(mBridge.mNativePtr);
        }

        /**
         * Each native entry point receives the int handle given to the bridge constructor, plus
         * the callback's own arguments.
         */
        private native void nativeOnError(int nativePtr, int what, int extra);
        private native void nativeOnInfo(int nativePtr, int what, int extra);
        private native void nativeOnVideoSizeChanged(int nativePtr, int width, int height);
        private native void nativeOnSeekComplete(int nativePtr);
        private native void nativeOnBufferingUpdate(int nativePtr, int percent);
        private native void nativeOnPlaybackComplete(int nativePtr);
        private native void nativeOnPrepared(int nativePtr);
    }
