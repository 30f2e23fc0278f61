/*
 * Exposes a MediaPlayerNative instance through the app's Player interface. Each call is forwarded
 * only while the native player exists; after release() sets it to null, methods do nothing or
 * return a default (-1, 0, false or an empty array). Each listener setter stores the app listener
 * and registers this adapter with the native player. Native events therefore come back through the
 * onXxx methods below, which pass them on with outerListener as the player argument. Audio reports
 * from the native audio component are copied into a PlaybackOptions object.
 */
package com.talnemex.libtvmediaplayer;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velsarix.IMediaPlayerNativeAudio;
import com.velsarix.IMediaPlayerNativeAudio$Info;
import com.velsarix.IMediaPlayerNativeAudio$OnAudioListener;
import com.velsarix.MediaPlayerNative;
import com.velsarix.MediaPlayerNative.OnBufferingUpdateListener;
import com.velsarix.MediaPlayerNative.OnCompletionListener;
import com.velsarix.MediaPlayerNative.OnErrorListener;
import com.velsarix.MediaPlayerNative.OnInfoListener;
import com.velsarix.MediaPlayerNative.OnPreparedListener;
import com.velsarix.MediaPlayerNative.OnSeekCompleteListener;
import com.velsarix.MediaPlayerNative.OnVideoSizeChangedListener;
import com.velsarix.MediaPlayerNative.TrackInfo;
import com.velsarix.MediaPlayerNativeCommon;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.BufferingListener;
import com.talnemex.tv.player.CompletionListener;
import com.talnemex.tv.player.ErrorListener;
import com.talnemex.tv.player.InfoListener;
import com.talnemex.tv.player.Player;
import com.talnemex.tv.player.PlaybackOptions;
import com.talnemex.tv.player.PreparedListener;
import com.talnemex.tv.player.SeekCompleteListener;
import com.talnemex.tv.player.VideoSizeChangedListener;

import java.io.FileDescriptor;

public class NativePlayerAdapter implements
        IMediaPlayerNativeAudio$OnAudioListener,
        OnBufferingUpdateListener,
        OnCompletionListener,
        OnErrorListener,
        OnInfoListener,
        OnPreparedListener,
        OnSeekCompleteListener,
        OnVideoSizeChangedListener,
        Player
{
    /**
     * Supplies the resume position used by setDataSource(String) and is handed to the
     * PlaybackOptions built in the constructor.
     */
    final CodecFallbackPlayer manager;
    /**
     * Filled in by onAudioInfo.
     */
    private PlaybackOptions audioInfo;
    private Runnable audioProcessingCallback;
    private MediaPlayerNative player;

    /**
     * The native player comes from CodecFallbackPlayer.createNativePlayer(). outerListener is the
     * Player that every app callback receives in place of this adapter.
     */
    NativePlayerAdapter(final CodecFallbackPlayer manager, Player outerListener) {
        this.manager = manager;
        audioProcessingCallback = null;
        audioInfo = new PlaybackOptions(manager);
        player = CodecFallbackPlayer.createNativePlayer();
        this.outerListener = outerListener;

        IMediaPlayerNativeAudio audio = player.getCommon().getAudio();
        if (audio != null) {
            // Routes onAudioInfo and onAudioProcessingChanged to this adapter; release() detaches
            // it again.
            audio.setListener(this);
            applyAudioPostprocess();
        }
    }

    public MediaPlayerNativeCommon getCommon() {
        return player != null ? player.getCommon() : null;
    }

    /**
     * Does nothing once the player is released or when it has no audio component.
     */
    public void applyAudioPostprocess() {
        if (player != null) {
            final IMediaPlayerNativeAudio audio = player.getCommon().getAudio();
            if (audio != null)
                audio.getAudioPostprocess();
        }
    }

    public void selectBandwidth(int selection) {
        if (player != null)
            player.selectPlayerBandwidth(selection);
    }

    public void openSource(String localUrl, int resumePosition, String username, String userdata) {
        // The data source is set only if setContext succeeds; on failure nothing is opened and
        // nothing is reported to the caller.
        if (player != null && player.setContext(BaseApplication.getInstance().getApplicationContext())) {
            player.setDataSourceAndSelect(localUrl, resumePosition, username, userdata);
        }
    }

    public TrackInfo[] getTracks() {
        // An empty array instead of null after release, so callers can iterate without a check.
        return (player != null) ? player.getTracks() : new TrackInfo[]{};
    }

    @Override
    public void release() {
        // App listeners are cleared first, so any native callback that arrives during or after
        // release finds null and is ignored.
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        seekCompleteListener = null;
        errorListener = null;
        infoListener = null;
        videoSizeListener = null;
        // This must run before player is set to null, because getCommon() returns null from then
        // on and the audio listener could no longer be reached.
        if (getCommon() != null) {
            IMediaPlayerNativeAudio audio = getCommon().getAudio();
            if (audio != null)
                audio.setListener(null);
        }
        if (player != null) {
            player.release();
            // With player null, every later call is a no-op, and a second release() only clears
            // the fields again.
            player = null;
        }
    }

    @Override
    public void prepareAsync() {
        if (player != null)
            player.prepareAsync();
    }

    @Override
    public void pause() {
        if (player != null)
            player.pause();
    }

    @Override
    public void start() {
        if (player != null)
            player.start();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void reset() {
        if (player != null)
            player.reset();
    }

    @Override
    public void stop() {
        if (player != null)
            player.stop();
    }

    @Override
    public void setVolume(float left, float right) {
        if (player != null)
            player.setVolume(left, right);
    }

    @Override
    public void seekTo(int off) {
        if (player != null)
            player.seekTo(off);
    }

    // --- Player interface methods

    @Override
    public void setDataSource(String path) {
        // Opened at the manager's start position, -1 when there is none.
        openSource(path, manager.resumePosition(), "", "");
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        // Unlike openSource, this path neither sets the context nor passes a resume position.
        if (player != null)
            player.setDataSource(fd);
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null)
            player.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (player != null)
            player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (player != null)
            player.setAudioStreamType(streamtype);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if (player != null)
            player.setVideoScalingMode(mode);
    }

    // Common
    private VideoSizeChangedListener videoSizeListener;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private SeekCompleteListener seekCompleteListener;
    private BufferingListener bufferingUpdateListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;

    /**
     * Passed as the player argument to every app listener.
     */
    private Player outerListener;

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        videoSizeListener = listener;
        // The adapter registers itself, not the app listener. After release the listener is still
        // stored but never registered, because there is no player.
        if (player != null)
            player.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
        if (player != null)
            player.setOnPreparedListener(this);
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
        if (player != null)
            player.setOnCompletionListener(this);
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        seekCompleteListener = listener;
        if (player != null)
            player.setOnSeekCompleteListener(this);
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingListener listener) {
        bufferingUpdateListener = listener;
        if (player != null)
            player.setOnBufferingUpdateListener(this);
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
        if (player != null)
            player.setOnErrorListener(this);
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
        if (player != null)
            player.setOnInfoListener(this);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void setLooping(boolean enabled) {
        if (player != null)
            player.setLooping(enabled);
    }

    @Override
    public boolean setVideoView(SurfaceView view) {
        // false once the player is released.
        if (player != null)
            return player.setSurfaceView(view);
        return false;
    }

    @Override
    public int getBufferedPercent() {
        return player != null ? player.getPlayerType() : 0;
    }

    @Override
    public void setAutoPlay(boolean enabled) {
        if (player != null)
            player.setStatistic(enabled);
    }

    @Override
    public String[] getSubtitleTracks() {
        return player != null ? player.getCommon().getStatistic().pull() : new String[]{};
    }

    @Override
    public int getCurrentPosition() {
        // -1 marks a released player, as in getDuration.
        return player != null ? player.getCurrentPosition() : -1;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : -1;
    }
    // Listener adapter

    @Override
    public void onVideoSizeChanged(MediaPlayerNative mp, int width, int height) {
        // Width and height are passed on unchanged.
        if (videoSizeListener != null)
            videoSizeListener.onVideoSizeChanged2(outerListener, width, height);
    }

    @Override
    public void onPrepared(MediaPlayerNative mp) {
        // preparation is reported through the CompletionListener, as ListeningMediaPlayer does
        if (completionListener != null)
            completionListener.onCompletion(outerListener);
    }

    @Override
    public void onCompletion(MediaPlayerNative mp) {
        // completion is reported through the PreparedListener
        if (preparedListener != null)
            preparedListener.onPrepared(outerListener);
    }

    @Override
    public void onSeekComplete(MediaPlayerNative mp) {
        if (seekCompleteListener != null)
            seekCompleteListener.onSeekComplete(outerListener);
    }

    @Override
    public void onBufferingUpdate(MediaPlayerNative mp, int percent) {
        if (bufferingUpdateListener != null)
            bufferingUpdateListener.onBufferingUpdate(outerListener, percent);
    }

    @Override
    public boolean onInfo(MediaPlayerNative mp, int what, int extra) {
        // false, meaning not handled, when no listener is set.
        return infoListener != null && infoListener.onInfo(outerListener, what, extra);
    }

    @Override
    public boolean onError(MediaPlayerNative mp, int what, int extra) {
        // As in onInfo, false when no listener is set.
        return errorListener != null && errorListener.onError(outerListener, what, extra);
    }

    // IMediaPlayerNativeAudio$OnAudioListener

    @Override
    public void onAudioInfo(final IMediaPlayerNativeAudio$Info info) {
        // A null report is ignored; otherwise each report overwrites the three fields of the
        // shared options object.
        if (info != null && audioInfo != null) {
            audioInfo.enabled = info.mEnableProcessing;
            audioInfo.paused = info.mHasOutput;
            audioInfo.dataSource = info.mName;
        }
    }

    @Override
    public void onAudioProcessingChanged() {
        if (audioProcessingCallback != null) {
            audioProcessingCallback.run();
            // Cleared after running, so a later change notification does not run the same callback
            // again.
            audioProcessingCallback = null;
        }
    }
}
