/*
 * Runs a floating video overlay as a service. show adds the HudControls view to the window once
 * and starts listening for call state. It also makes a fresh player from the application, with
 * this object as every player listener, and records the open time. hide undoes this, but only
 * while the view is visible. It releases the player after saving the position into hudState,
 * reports url, position and duration to the hud listener, stops call-state listening and sends the
 * open duration to analytics. Player callbacks drive the loading indicator and size the window to
 * the video.
 */
package com.talnemex.tv.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.talnemex.app.Analytics;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.widgets.HudService;

public class HUD extends HudService implements BufferingListener, PreparedListener, ErrorListener, InfoListener, CompletionListener, VideoSizeChangedListener {

    private final PhoneStateListener phoneListener = new CallStateListener(this);

    SurfaceView surfaceView;

    DelegatingPlayer player = null;
    /**
     * Must be set through setHudState before hide or releasePlayer run, because both read it
     * directly.
     */
    HudRequest hudState;
    private MediaEventListener hudListener;
    private long openedAt;
    private TelephonyManager telephonyManager;
    /**
     * Set by the first info event while the view is shown. From then on onBufferingUpdate leaves
     * the loading indicator to the buffering start and end info events. Nothing shown clears it.
     */
    private boolean showingStatus = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        hudListener = null;
        super.onDestroy();
    }

    @Override
    public void show() {
        super.show();

        if (telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The view is built and added to the window only once; later calls to show just make it
        // visible again.
        if (hudView == null) {
            hudView = new HudControls(this, this);
            windowManager.addView(hudView, layoutParams);
        }

        hudView.setVisibility(View.VISIBLE);

        ((HudControls) hudView).hideLoading();

        // A new player is made on every show, and hide releases it.
        attachPlayerListeners();

        openedAt = System.currentTimeMillis();
    }

    private void attachPlayerListeners() {
        player = BaseApplication.getInstance().createPlayerInfo();
        player.setLooping(false);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);

        ((HudControls) hudView).refreshSurface();
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                // The position stays -1 when the request has no positive duration or reading the
                // position fails.
                hudState.position = -1;
                if (hasDuration())
                    hudState.position = currentPosition();
            } catch (Throwable t) {
            }

            // Each teardown step has its own try, so a failure in stop or reset still lets release
            // and the listener clearing below run.
            try {
                if (player.isPlaying()) player.stop();
            } catch (Throwable t) {
            }
            try {
                player.reset();
            } catch (Throwable t) {
            }
            try {
                player.release();
            } catch (Throwable t) {
            }

            player.setOnVideoSizeChangedListener(null);
            player.setOnCompletionListener(null);
            player.setOnPreparedListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);

            player = null;
        }
    }

    /**
     * Returns -1 when there is no player or the player throws.
     */
    final int currentPosition() {
        int result = -1;

        if (player != null)
            try {
                result = player.getCurrentPosition();
            } catch (Throwable t) {
                // ignore everything
            }

        return result;
    }

    /**
     * The duration comes from the request, not from the player; -1 means no player is active.
     */
    final int playerDuration() {
        if (player == null)
            return -1;
        else
            return hudState.duration;
    }

    final boolean hasDuration() {
        return hudState.duration > 0;
    }

    final void pausePlayer() {
        if (player != null) player.pauseAsync();
    }

    final void resumePlayer() {
        if (player != null) player.resumeAsync();
    }

    public void setHudListener(MediaEventListener hudListener) {
        this.hudListener = hudListener;
    }

    public void setHudState(HudRequest state) {
        hudState = state;
    }

    public String getUrl() {
        return hudState == null ? null : hudState.url;
    }

    @Override
    public void hide() {

        // A second hide while the view is invisible does nothing, so the listener and analytics
        // are notified once per visible period.
        if (isViewShown()) {
            Log.w("HUD", "closeView");
            hudView.setVisibility(View.INVISIBLE);

            releasePlayer();

            if (hudListener != null)
                hudListener.onMediaEvent(hudState.url, hudState.position, hudState.duration);

            if (telephonyManager != null)
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

            // Time since show in whole seconds; for example, 125400 ms gives 125.
            Analytics.sendTimingEvent("Playback", (System.currentTimeMillis() - openedAt) / 1000, "HUD", "");
        }
    }

    public boolean isViewShown() {
        return hudView != null && hudView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onVideoSizeChanged2(Player mp, int width, int height) {
        if (windowManager != null && isViewShown() && (width > 0) && (height > 0)) {
            // Keeps the window width and derives the height from the video's aspect ratio. For
            // example, width 640 and a 1920x1080 video give 640 * 1080 / 1920 = 360. Sizes of zero
            // or below are filtered above, so the division never uses 0. The layout is updated
            // only when the height changes.
            int scaledHeight = layoutParams.width * height / width;
            if (layoutParams.height != scaledHeight) {
                layoutParams.height = scaledHeight;
                windowManager.updateViewLayout(hudView, layoutParams);
                ((HudControls) hudView).hideLoading();
            }
        }
    }

    @Override
    public void onCompletion(Player mp) {
        if (windowManager != null && isViewShown()) {
            ((HudControls) hudView).hideLoading();
            // At the end of playback the overlay stays open: it hides the loading indicator and
            // asks the player to resume.
            player.resumeAsync();
        }
    }

    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        boolean result = false;

        if (windowManager != null && isViewShown()) {
            // Returns true only while the view is shown; info codes other than buffering start and
            // end only set showingStatus.
            result = true;

            showingStatus = true;

            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    ((HudControls) hudView).showLoading();
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    ((HudControls) hudView).hideLoading();
                    break;
            }
        }

        return result;
    }

    @Override
    public void onBufferingUpdate(Player mp, int percent) {
        if (windowManager != null && isViewShown() && !showingStatus) {
            // A percent of 100 or more hides the indicator; anything lower shows it.
            if (percent >= 100)
                ((HudControls) hudView).hideLoading();
            else
                ((HudControls) hudView).showLoading();
        }
    }

    @Override
    public boolean onError(Player mp, int what, int extra) {
        // Returning false leaves the error unhandled by the overlay.
        return false;
    }

    @Override
    public void onPrepared(final Player mp) {
    }
}
