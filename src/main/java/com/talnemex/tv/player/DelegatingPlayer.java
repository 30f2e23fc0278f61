/*
 * Wraps a Player delegate that is created lazily, and records each setting and listener so
 * prepareMediaPlayer can replay them onto every new delegate. prepareMediaPlayer registers this
 * wrapper as the delegate's seven listeners, so delegate events pass through eventDispatcher,
 * which feeds playerState, before reaching the client listener stored here. The usual order is
 * setDataSource or setDataSourceWithType, then prepareAsync, which builds the delegate and hands
 * it the source, then start, pause, seekTo and release. Async pause, resume and seek run as worker
 * objects on one scheduled thread and read this class's package-visible fields. pendingStart links
 * StartWorker to the next buffering, info or video-size event, which queues a pause.
 */
package com.talnemex.tv.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talnemex.tv.mediaplayer.BundleProvider;
import com.talnemex.tv.mediaplayer.PlaybackFlags;
import com.talnemex.tv.mediaplayer.PlayerCallbacks;
import com.talnemex.tv.mediaplayer.PlayerEventDispatcher;
import com.talnemex.tv.mediaplayer.PlayerListener;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.StorageUtils;
import com.talnemex.utils.UiUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DelegatingPlayer extends PlayerSettings2 implements BundleProvider, Player,
        BufferingListener,
        PreparedListener,
        ErrorListener,
        InfoListener,
        CompletionListener,
        SeekCompleteListener,
        VideoSizeChangedListener {

	protected ErrorListener errorListener;
	/**
	 * The constructor adds playerState to this dispatcher, so the PlaybackFlags queries used by
	 * start, the position getters and the workers follow the events dispatched here.
	 */
	protected final CompositeEventListener eventDispatcher = new CompositeEventListener(this);
	protected PreparedListener preparedListener;
	protected Player delegate;
	final PlaybackFlags playerState = new PlaybackFlags();
	/**
	 * Created by the first setSourceOnPlayer and reset on each later source, on release and on
	 * error; onVideoSizeChanged2 submits client size callbacks to it.
	 */
	protected Throttler timedLock;
	VideoSizeChangedListener videoSizeChangedListener;
	private InfoListener infoListener;
	private SeekCompleteListener seekCompleteListener;
	private BufferingListener prepared2Listener;
	protected String dataSource;
	private CompletionListener eof2Listener;
	private Bundle extras;
	/**
	 * -1 means the client never set the value, and prepareMediaPlayer replays only values of 0 or
	 * more; the int fields below store booleans as 0 or 1 for the same reason.
	 */
	private float leftVolume = -1, rightVolume = -1;
	private Surface surface;
	private int audioStreamType = -1;
	private int videoScalingMode = -1;
	private SurfaceHolder holder;
	private int looping = -1;
	private int keepScreenOn = -1;
	private SurfaceView view;

    public boolean isCompleted() {
        return playerState.isPlaying();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if(delegate != null)
            delegate.setAutoPlay(autoPlay);
    }

    @Override
    public String[] getSubtitleTracks() {
        return delegate != null ? delegate.getSubtitleTracks() : null;
    }

    /**
     * Unlike the other setters, this keeps the values only while no delegate exists, so a volume
     * set on a live delegate is not replayed onto the next one.
     */
    @Override
    public void setVolume(float left, float right) {
        if(delegate != null) {
            delegate.setVolume(left, right);
        }
        else {
            this.leftVolume = left;
            this.rightVolume = right;
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.dataSource = path;
        this.sourceType = -1;
        if(delegate != null) {
            setSourceOnPlayer();
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        throw new IllegalArgumentException();
    }

    @Override
    public void setSurface(Surface surface) {
        if(delegate != null) {
            delegate.setSurface(surface);
        }
        this.surface = surface;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean value) {
        if(delegate != null) {
            delegate.setScreenOnWhilePlaying(value);
        }
        keepScreenOn = value ? 1 : 0;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if(delegate != null) {
            delegate.setAudioStreamType(streamType);
        }
        this.audioStreamType = streamType;
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if(delegate != null) {
            delegate.setVideoScalingMode(mode);
        }
        this.videoScalingMode = mode;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if(delegate != null) {
            delegate.setDisplay(holder);
        }
        this.holder = holder;
    }

    @Override
    public void setLooping(boolean looping) {
        if(delegate != null) {
            delegate.setLooping(looping);
        }
        this.looping = looping ? 1 : 0;
    }

    @Override
    public boolean setVideoView(SurfaceView surfaceView) {
        view = surfaceView;
        return delegate != null ? delegate.setVideoView(surfaceView) : false;
    }

    @Override
    public int getCurrentPosition() {
        return delegate != null && playerState.isStopped() ? delegate.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return delegate != null && playerState.isStopped() ? delegate.getDuration() : 0;
    }

    public void addListener(PlayerListener listener) {
        if(listener != null)
            eventDispatcher.addListener(listener);
    }

    public void dispatchEvent(PlayerCallbacks callbacks) {
        if(callbacks != null)
            addListener(new PlayerEventDispatcher(callbacks, this));

    }

    public void onPlayerEvent(StatsListener listener) {}

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener pl) {
        if(delegate != null)
            delegate.setOnVideoSizeChangedListener(pl);
        this.videoSizeChangedListener = pl;
    }

    @Override
    public void setOnCompletionListener(CompletionListener pl) {
        if(delegate != null)
            delegate.setOnCompletionListener(pl);
        this.eof2Listener = pl;
    }

    @Override
    public void setOnPreparedListener(PreparedListener pl) {
        if(delegate != null)
            delegate.setOnPreparedListener(pl);
        this.preparedListener = pl;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener pl) {
        if(delegate != null)
            delegate.setOnSeekCompleteListener(pl);
        this.seekCompleteListener = pl;
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingListener pl) {
        if(delegate != null)
            delegate.setOnBufferingUpdateListener(pl);
        this.prepared2Listener = pl;
    }

    @Override
    public void setOnErrorListener(ErrorListener pl) {
        if(delegate != null)
            delegate.setOnErrorListener(pl);
        this.errorListener = pl;
    }

    @Override
    public void setOnInfoListener(InfoListener pl) {
        if(delegate != null)
            delegate.setOnInfoListener(pl);
        this.infoListener = pl;
    }

    @Override
    public void release() {
        if(timedLock != null)
            timedLock.reset();
        eventDispatcher.onEnd();
        eof2Listener = null;
        prepared2Listener = null;
        preparedListener = null;
        seekCompleteListener = null;
        errorListener = null;
        infoListener = null;
        videoSizeChangedListener = null;

        if(delegate != null) {
            delegate.release();
            delegate = null;
        }
    }

    @Override
    public void prepareAsync() throws IOException {
        if(delegate == null) {
            delegate = createMediaPlayer(dataSource);
        }

        eventDispatcher.onPreparing();
        try {
            delegate.prepareAsync();
        } catch (IllegalStateException e) {
            // On failure the delegate is stopped, reset, released and dropped before rethrowing,
            // which also clears the client listeners.
            releaseQuietly();
            throw e;
        } catch (IOException e) {
            releaseQuietly();
            throw e;
        }
    }

    @Override
    public void pause() {
        // The paused event is dispatched before the null check, so it fires even when the call
        // then throws.
        eventDispatcher.onPaused();
        if(delegate != null)
            delegate.pause();
        else throw new IllegalStateException();
    }

    @Override
    public void start() {
        if(playerState.isEnded()) {
            if(isCompleted()) {
                AppLog.debug(this, "start on completed video. Try to set 0.");
                try {
                    seekTo(0);
                } catch (IllegalStateException e) {
                    AppLog.debug(this, "Error on setting video progress to 0");
                }
            }
            if(delegate != null) {
                delegate.start();
                eventDispatcher.onStarted();
                pendingStart = false;
            }
            else throw new IllegalStateException();
        }
    }

    @Override
    public boolean isPlaying() {
        return delegate != null ? delegate.isPlaying() : false;
    }

    @Override
    public void reset() {
        if(eventDispatcher != null)
            eventDispatcher.onIdle();
        if(delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public void stop() {

        if(eventDispatcher != null)
            eventDispatcher.onStopped();

        if(delegate != null)
            delegate.stop();
        else
            throw new IllegalStateException();
    }

    @Override
    public void seekTo(int pos) {
        if(delegate != null) {
            AppLog.debug(this, "seek to: ", pos);
            delegate.seekTo(pos);
        }
        else
            throw new IllegalStateException();
    }

    @Override
    public int getBufferedPercent() {
        return delegate != null ? delegate.getBufferedPercent() : -1;
    }

    @Override
    public boolean onError(Player pl, int what, int extra) {
        timedLock.reset();
        eventDispatcher.onError(what, extra);
        return errorListener != null && what != 201
                ? errorListener.onError(pl, what, extra) : false;
    }

    @Override
    public boolean onInfo(Player pl, int what, int extra) {
        eventDispatcher.onInfo(what, extra);
        if(pendingStart) {
            pendingStart = false;
            pauseAsync();
        }
        return infoListener != null ? infoListener.onInfo(pl, what, extra) : false;
    }

    @Override
    public void onVideoSizeChanged2(Player pl, int width, int height) {
        eventDispatcher.onVideoSizeChanged(width, height);
        if(pendingStart) {
            pendingStart = false;
            pauseAsync();
        }
        if(videoSizeChangedListener != null) {
            timedLock.submit(new InfoDispatchTask(this, pl, width, height));
        }
    }

    @Override
    public void onCompletion(Player pl) {
        eventDispatcher.onPrepared();
        if(eof2Listener != null)
            eof2Listener.onCompletion(this);
    }

    @Override
    public void onPrepared(Player pl) {
        eventDispatcher.onCompleted();
        if(preparedListener != null)
            preparedListener.onPrepared(pl);
    }

    @Override
    public void onSeekComplete(Player pl) {
        eventDispatcher.onSeekComplete();
        if(seekCompleteListener != null)
            seekCompleteListener.onSeekComplete(pl);
    }

    @Override
    public void onBufferingUpdate(Player pl, int pres) {
        eventDispatcher.onBufferingUpdate(pres);
        if(prepared2Listener != null)
            prepared2Listener.onBufferingUpdate(pl, pres);
        if(pendingStart) {
            pendingStart = false;
            pauseAsync();
        }
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

	protected boolean isHlsUrl(String url) {
		return !TextUtils.isEmpty(url)
				&& (url.startsWith("http://")
						|| url.startsWith("https://") || url.startsWith("file://"))
				&& (url.contains(".m3u8"));
	}

	protected boolean isDashUrl(String url) {
		return !TextUtils.isEmpty(url)
				&& (url.startsWith("http://")
						|| url.startsWith("https://") || url.startsWith("file://"))
				&& (url.contains(".mpd"));
	}

	protected boolean isSmoothUrl(String url) {
		return !TextUtils.isEmpty(url)
				&& (url.startsWith("http://")
						|| url.startsWith("https://") || url.startsWith("file://"))
				&& (url.contains(".ism"));
	}

	protected boolean isTsFileUrl(String url) {
		return !TextUtils.isEmpty(url) && url.startsWith("file://")
				&& (url.endsWith(".ts"));
	}

    /**
     * -1 means no seek pending; volatile because seekToAsync writes it on the caller's thread
     * while SeekWorker reads and clears it on the executor thread.
     */
    protected volatile int seekPosition = -1;
    /**
     * A single thread runs the async tasks one at a time in submission order, including the
     * delayed resume that SeekWorker schedules.
     */
    protected final ScheduledExecutorService executor;
    protected final Runnable pauseTask;
    protected final Runnable startTask;
    protected final Runnable resumeTask;
    protected final Runnable seekTask;

    /**
     * Adding playerState first lets it see every later event; RTSP and HLS, both without DRM, are
     * the entries put in sourceOptions.
     */
    public DelegatingPlayer() {
		super();
		eventDispatcher.addListener(playerState);

		sourceOptions.add(new StreamConfig(StreamType.STREAM_TYPE_RTSP, DrmType.DRM_TYPE_NONE));
		sourceOptions.add(new StreamConfig(StreamType.STREAM_TYPE_HLS, DrmType.DRM_TYPE_NONE));

        executor =  Executors.newSingleThreadScheduledExecutor();
        pauseTask = new PauseWorker(this);
        startTask = new StartWorker(this);
        resumeTask = new ResumeWorker(this);
        seekTask =  new SeekWorker(this);
	}

    /**
     * PauseWorker decides at run time whether to pause, so the call may do nothing.
     */
    public void pauseAsync() {
        AppLog.debug(this, "pauseAsync");
        executor.submit(pauseTask);
    }

    public void resumeAsync() {
        AppLog.debug(this, "resumeAsync");
        executor.submit(resumeTask);
    }

    /**
     * Negative positions are ignored. For seekToAsync(100) then seekToAsync(200) before the worker
     * runs, the first task seeks to 200 and resets the field to -1, so the second task does
     * nothing.
     */
    public void seekToAsync(int position) {
        AppLog.debug(this, "onSeekTo, pos = ", position);
        if (position >= 0) {
            seekPosition = position;
            executor.submit(seekTask);
        }
    }

    /**
     * Tears down the delegate, logging any failure, then builds and prepares a new one from
     * dataSource; createMediaPlayer already assigns delegate, so prepareAsync does not create
     * another.
     */
    protected void recreateMediaPlayer() {
        AppLog.debug(this, "recreateMediaPlayer");
        try {
            if (delegate != null) {
                delegate.reset();
                delegate.release();
                delegate = null;
            }
        } catch (Exception error) {
            AppLog.debug(this, error);
        }
        if (dataSource != null) {
            try {
                AppLog.debug(this, "create new and prepare!");
                delegate = createMediaPlayer(dataSource);
                prepareAsync();
            } catch (IllegalStateException | IOException error) {
                AppLog.debug(this, error);
                // If prepareAsync itself failed, its cleanup has already cleared both listeners,
                // so neither is called; a failure inside createMediaPlayer leaves them set, and
                // the prepared listener runs when the error listener is absent or returns false.
                if (errorListener == null || !errorListener.onError(delegate, -1010, 0)) {
                    if (preparedListener != null)
                        preparedListener.onPrepared(delegate);
                }
            }
        }
    }
    // set when playback was started only to pause again on the next player event
    boolean pendingStart;

    /**
     * The source argument is not used here; the delegate is a new ListeningMediaPlayer unless a
     * subclass overrides this.
     */
    protected Player createMediaPlayer(String source) throws IOException {
        ListeningMediaPlayer res = new ListeningMediaPlayer();
        prepareMediaPlayer(res);
        return res;
    }

    /**
     * Listeners and recorded settings go onto the player before delegate is assigned, and
     * setSourceOnPlayer comes last because it calls delegate.setDataSource.
     */
    protected void prepareMediaPlayer(Player player) throws IOException {
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        if (surface != null)
            player.setSurface(surface);
        if (view != null)
            player.setVideoView(view);
        if (holder != null)
            player.setDisplay(holder);
        if (leftVolume >= 0)
            player.setVolume(leftVolume, rightVolume);
        if (audioStreamType >= 0) {
            player.setAudioStreamType(audioStreamType);
        }
        if (videoScalingMode >= 0) {
            player.setVideoScalingMode(videoScalingMode);
        }
        if (looping >= 0) {
            player.setLooping(looping > 0);
        }
        if (keepScreenOn >= 0) {
            player.setScreenOnWhilePlaying(keepScreenOn > 0);
        }
        this.delegate = player;
        extras = new Bundle();
        extras.putBoolean("is_native", PlayerSettings.hasDuration(this));
        setSourceOnPlayer();
    }

    /**
     * Needs a non-null delegate. Sources with a missing or non-file scheme go to the delegate as
     * strings; file URIs are opened read-only and passed as a file descriptor.
     */
    protected void setSourceOnPlayer() throws IOException {
        if(this.timedLock == null) {
            this.timedLock = new Throttler(0, 2, TimeUnit.SECONDS);
        }
        else this.timedLock.reset();

        // Listeners learn of the source even when it is null, in which case nothing is set on the
        // delegate.
        eventDispatcher.onSetDataSource(dataSource, sourceType);
        if(dataSource != null) {
            final String scheme = UiUtils.getUriScheme(dataSource);
            if(TextUtils.isEmpty(scheme) || !scheme.contentEquals("file")) {
                delegate.setDataSource(dataSource);
                // A string source always ends with sourceType -1; a file source keeps the type
                // given to setDataSourceWithType.
                sourceType = -1;
            }
            else {
                URI uri = null;

                try {
                    uri = new URI(dataSource);
                } catch (URISyntaxException e) {
                    throw new IOException();
                }
                RandomAccessFile avOut = null;
                try {
                    avOut = new RandomAccessFile(uri.getPath(), "r");
                    delegate.setDataSource(avOut.getFD());
                    return;
                } catch (Throwable ignored) {
                    // a local file that cannot be opened is deleted below
                } finally {
                    if (avOut != null)
                        StorageUtils.closeQuietly(avOut);
                }
                // A malformed URI throws without deleting, while a failed open or setDataSource
                // deletes the file before throwing.
                new File(uri).delete();
                throw new IOException();
            }
        }
    }
	
	/**
	 * ctSgdp and oip are not used; the type is stored and reported with the source by
	 * setSourceOnPlayer.
	 */
	public void setDataSourceWithType(String path, int type,
			String ctSgdp, String oip) throws IOException {
        this.dataSource = path;
        this.sourceType = type;
        if(delegate != null) {
            setSourceOnPlayer();
        }
    }

    /**
     * Returns an empty array here; onTrackSelected does nothing and getCurrentSource returns null.
     */
    public PlayerTrackInfo[] getTrackInfo() {
        return new PlayerTrackInfo[0];
    }

    public void onTrackSelected(int index) {

    }

    public String getCurrentSource() {
        return null;
    }

    protected int sourceType = -1;
    protected ArrayList<StreamConfig> sourceOptions = new ArrayList<>();

    /**
     * Each step has its own try, so a failed stop or reset does not skip release, which also
     * clears the client listeners.
     */
    private void releaseQuietly() {
        if (delegate != null) {
            try {
                if (isPlaying()) {
                    stop();
                }
            } catch (Throwable ignored) {}
            try {
                reset();
            } catch (Throwable ignored) {
            }
            try {
                release();
            } catch (Throwable ignored) {}
            delegate = null;
        }
    }
}
