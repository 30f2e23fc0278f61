/*
 * Tears down the player of a BaseSupportPlayerActivity. It saves the VOD position when the media
 * has a duration and the player was prepared. It then stops, resets and releases the player,
 * clears every listener and nulls the reference. Unless the task is finalizing, it rebinds the
 * video surface to the caller activity. When activity.player is already null nothing happens, so a
 * second run does nothing.
 */
package com.talnemex.baselib.app;

import com.talnemex.tv.player.BufferingListener;
import com.talnemex.tv.player.CompletionListener;
import com.talnemex.tv.player.ErrorListener;
import com.talnemex.tv.player.InfoListener;
import com.talnemex.tv.player.PreparedListener;
import com.talnemex.tv.player.SeekCompleteListener;
import com.talnemex.tv.player.VideoSizeChangedListener;
import com.talnemex.utils.AppLog;

class ReleasePlayerTask implements Runnable {
    final BaseSupportPlayerActivity activity;
    final BaseSupportPlayerActivity caller;
    final boolean isFinalizing;

    ReleasePlayerTask(BaseSupportPlayerActivity activity, BaseSupportPlayerActivity activity2, boolean finishing) {
        this.activity = activity;
        this.caller = activity2;
        this.isFinalizing = finishing;
    }

    @Override
    public void run() {
        final BaseSupportPlayerActivity activity = this.activity;
        final BaseSupportPlayerActivity caller = this.caller;
        
        AppLog.debug(caller, ">> releasePlayer ", activity.player, " is finalize: ", isFinalizing);
        if (activity.player != null) {
            // The position is saved before stop and release, while the player object is still
            // intact.
            if (activity.hasDuration() && activity.prepared) {
                activity.updateVodPosition();
            }
            AppLog.debug("BaseSupportPlayerActivity", "RP: m_player.stop()");
            // Each teardown step has its own guard, so a throw in stop or reset does not skip the
            // later steps or release.
            try {
                if (activity.player.isPlaying()) {
                    activity.player.stop();
                }
            } catch (Throwable e) {
            }
            try {
                activity.player.reset();
            } catch (Throwable e) {
            }
            try {
                activity.player.release();
            } catch (Throwable th) {
            }
            // Listeners are detached after release so the dropped player no longer refers back to
            // the activity.
            activity.player.setOnVideoSizeChangedListener((VideoSizeChangedListener) null);
            activity.player.setOnCompletionListener((CompletionListener) null);
            activity.player.setOnPreparedListener((PreparedListener) null);
            activity.player.setOnSeekCompleteListener((SeekCompleteListener) null);
            activity.player.setOnBufferingUpdateListener((BufferingListener) null);
            activity.player.setOnErrorListener((ErrorListener) null);
            activity.player.setOnInfoListener((InfoListener) null);
            activity.player = null;
            // When finalizing, the surface is left unbound rather than rebound to caller.
            if (!isFinalizing) {
                activity.videoSurface.bindActivity(caller);
            }
            AppLog.debug(this, "<< releasePlayer");
        }
    }
}
