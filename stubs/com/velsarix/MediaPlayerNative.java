/*
 * Stand-in for the native (JNI) media player of com.velsarix, a decoder and renderer that is not
 * rebuilt here. It decodes and draws nothing: it takes a data source, plays it by the clock for
 * DURATION_MS, and reports buffering, video size, prepared, seeks and completion through its
 * listeners (the first start also reports rendering start), on the looper of the thread that
 * made it. It offers two video tracks; choosing a bandwidth changes the reported video size.
 */
package com.velsarix;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileDescriptor;

public class MediaPlayerNative {
    public interface OnPreparedListener {
        void onPrepared(MediaPlayerNative mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerNative mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayerNative mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayerNative mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayerNative mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayerNative mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayerNative mp, int width, int height);
    }

    /**
     * One track: type 1 is video with its resolution as info; bandwidth in bits per second.
     */
    public static class TrackInfo {
        public final int mTrackType;
        public boolean mPlayback;
        public final int mBandwidth;
        public final String mInfo;
        public final String mSizeMb;
        public final String mBitrate;

        TrackInfo(int type, int bandwidth, String info) {
            mTrackType = type;
            mBandwidth = bandwidth;
            mInfo = info;
            mSizeMb = "";
            mBitrate = String.valueOf(bandwidth);
        }
    }

    /**
     * Every source plays for this same fixed minute here. A decoder would take the length from the
     * media itself, but nothing is read from the source, so getDuration and completion follow this
     * constant alone.
     */
    public static final int DURATION_MS = 60 * 1000;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, STOPPED = 6, COMPLETED = 7, ERROR = 8, END = 9;

    private final MediaPlayerNativeCommon common = new MediaPlayerNativeCommon();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    /**
     * The same two video tracks, with fixed bandwidths and sizes, are offered for every source.
     * They are not read from the stream.
     */
    private final TrackInfo[] tracks = {new TrackInfo(1, 2500000, "1280x720"), new TrackInfo(1, 800000, "640x360")};
    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            onPrepareDone();
        }
    };
    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            onPlaybackEnd();
        }
    };
    private int state = IDLE;
    private String source;
    private int resumePosition = -1;
    private int position;
    private long startedAt;
    private boolean looping;
    private boolean statistic;
    private int selectedTrack;

    {
        tracks[selectedTrack].mPlayback = true;
    }

    private OnPreparedListener preparedListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeListener;

    public MediaPlayerNativeCommon getCommon() {
        return common;
    }

    /**
     * Only checks that a context was given; the context is neither kept nor used.
     */
    public boolean setContext(Context context) {
        return context != null;
    }

    /**
     * A resumePosition of 0 or more is where playback starts once prepared.
     */
    public void setDataSourceAndSelect(String url, int resumePosition, String username, String userdata) {
        source = url;
        this.resumePosition = resumePosition;
        state = INITIALIZED;
    }

    public void setDataSource(FileDescriptor fd) {
        // Only the descriptor's string form is kept, as a marker that a source exists; no bytes
        // are ever read from it.
        source = fd != null && fd.valid() ? fd.toString() : null;
        resumePosition = -1;
        state = INITIALIZED;
    }

    /**
     * Prepares on the next turn of the looper; a missing source then reports an error instead.
     */
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(prepareTask);
    }

    private void onPrepareDone() {
        // The only check on the source is that it is not empty. Nothing is fetched, so a URL that
        // cannot be reached still prepares, and the error report always carries these two fixed
        // codes.
        if (TextUtils.isEmpty(source)) {
            state = ERROR;
            if (errorListener != null) {
                errorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        state = PREPARED;
        position = Math.max(0, Math.min(resumePosition, DURATION_MS));
        if (bufferingListener != null) {
            // Buffering is reported once, straight at 100 percent, since no data is loaded.
            bufferingListener.onBufferingUpdate(this, 100);
        }
        reportVideoSize();
        if (statistic) {
            final MediaPlayerNativeStatistic.QOSStatistic qos = common.getStatistic().getQOS();
            qos.mStreamBandwidth = tracks[selectedTrack].mBandwidth;
            qos.mResolutionWidth = videoSize()[0];
            qos.mResolutionHeight = videoSize()[1];
            common.getInterface().OnStatistic(qos);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    private void onPlaybackEnd() {
        if (looping) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completionTask, DURATION_MS);
            return;
        }
        position = DURATION_MS;
        state = COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    public void start() {
        if (state == COMPLETED) {
            position = 0;
        } else if (state != PREPARED && state != PAUSED) {
            return;
        }
        if (state == PREPARED && infoListener != null) {
            infoListener.onInfo(this, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completionTask);
        handler.postDelayed(completionTask, DURATION_MS - position);
    }

    public void pause() {
        if (state == STARTED) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completionTask);
        }
    }

    public void seekTo(int msec) {
        if (state < PREPARED || state > COMPLETED || state == STOPPED) {
            return;
        }
        position = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == STARTED) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completionTask);
            handler.postDelayed(completionTask, DURATION_MS - position);
        } else if (state == COMPLETED) {
            state = PAUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(MediaPlayerNative.this);
                }
            }
        });
    }

    public void stop() {
        if (state >= PREPARED && state <= COMPLETED) {
            handler.removeCallbacks(completionTask);
            position = 0;
            state = STOPPED;
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        position = 0;
        state = IDLE;
    }

    public void release() {
        reset();
        state = END;
        preparedListener = null;
        bufferingListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        seekCompleteListener = null;
        videoSizeListener = null;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public int getCurrentPosition() {
        if (state == STARTED) {
            return (int) Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public int getDuration() {
        return state >= PREPARED && state <= COMPLETED ? DURATION_MS : -1;
    }

    public TrackInfo[] getTracks() {
        return tracks;
    }

    /**
     * Plays the track of that bandwidth, or else the widest one below it; the video size follows.
     */
    public void selectPlayerBandwidth(int bandwidth) {
        int chosen = tracks.length - 1;
        for (int i = tracks.length - 1; i >= 0; i--) {
            if (tracks[i].mBandwidth <= bandwidth) {
                chosen = i;
            }
        }
        for (int i = 0; i < tracks.length; i++) {
            tracks[i].mPlayback = i == chosen;
        }
        final boolean changed = chosen != selectedTrack;
        selectedTrack = chosen;
        if (changed && state >= PREPARED && state <= COMPLETED) {
            reportVideoSize();
        }
    }

    private int[] videoSize() {
        final String[] size = tracks[selectedTrack].mInfo.split("x");
        return new int[]{Integer.parseInt(size[0]), Integer.parseInt(size[1])};
    }

    private void reportVideoSize() {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(this, videoSize()[0], videoSize()[1]);
        }
    }

    public int getPlayerType() {
        return common.getInterface().getPlayerType();
    }

    public void setStatistic(boolean enabled) {
        statistic = enabled;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    // Nothing is drawn or heard, so the outputs are only accepted
    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public boolean setSurfaceView(SurfaceView view) {
        return view != null;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setVolume(float left, float right) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }
}
