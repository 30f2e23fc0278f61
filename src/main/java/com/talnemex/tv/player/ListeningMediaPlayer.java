/*
 * Adapts the platform MediaPlayer to the Player interface. Each setter stores the interface
 * listener and registers this object with the platform player, or clears that registration when
 * given null. The platform callbacks then forward to the stored listener, passing this object as
 * the player. Seeks are held back until playback has started and the video size is known. seekTo
 * stores the position, and both start and onVideoSizeChanged check whether it can now be applied.
 * When it can, the position goes to a PositionPoller on a new single-thread scheduler.
 */
package com.talnemex.tv.player;

import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.talnemex.utils.AppLog;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ListeningMediaPlayer extends MediaPlayer implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, Player {

    private VideoSizeChangedListener videoSizeListener;
    private CompletionListener preparedListener;
    private PreparedListener completionListener;
    private SeekCompleteListener seekCompleteListener;
    private BufferingListener bufferingListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;

    /**
     * -1 means no seek is pending; seekInternal and applySeekIfReady reset it to -1 before
     * seeking.
     */
    private int pendingSeekPosition = -1;

    /**
     * Set by the first non-zero size report. prepare and stop reset only started, so this stays
     * true for later streams on the same instance.
     */
    private boolean videoSizeKnown;

    /**
     * True from start until the next prepare, prepareAsync or stop.
     */
    private boolean started;

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        super.setOnVideoSizeChangedListener(listener == null ? null : this);
        this.videoSizeListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        super.setOnPreparedListener(listener == null ? null : this);
        this.preparedListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        super.setOnCompletionListener(listener == null ? null : this);
        this.completionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        super.setOnSeekCompleteListener(listener == null ? null : this);
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingListener listener) {
        super.setOnBufferingUpdateListener(listener == null ? null : this);
        this.bufferingListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        super.setOnErrorListener(listener == null ? null : this);
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        super.setOnInfoListener(listener == null ? null : this);
        this.infoListener = listener;
    }

    @Override
    public void setAutoPlay(boolean play) {
    }

    @Override
    public String[] getSubtitleTracks() {
        return null;
    }

    @Override
    public void seekTo(int position) {
        // The seek is deferred until playback has started and the video size is known.
        if (isReadyForSeek()) {
            seekInternal(position);
        } else {
            pendingSeekPosition = position;
        }
    }

    @Override
    public boolean setVideoView(SurfaceView surfaceView) {
        // A null view clears the display surface; the result is always true.
        setDisplay(surfaceView == null ? null : surfaceView.getHolder());

        return true;
    }

    @Override
    public void prepare() throws IOException {

        super.prepare();

        // The reset comes after super.prepare, so a prepare that throws IOException leaves started
        // unchanged.
        started = false;
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();

        started = false;
    }

    @Override
    public void start() {
        // This check runs before started is set, so the first start after prepare never applies a
        // pending seek here. For example, seekTo(5000) before start stores 5000. start then finds
        // started false. onVideoSizeChanged(1280, 720) sets videoSizeKnown, finds both flags true
        // and hands 5000 to the poller.
        applySeekIfReady();

        super.start();

        started = true;
    }

    @Override
    public void stop() {
        super.stop();

        started = false;
    }

    @Override
    public int getBufferedPercent() {
        return 0;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return infoListener.onInfo(this, what, extra);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return errorListener.onError(this, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferingListener.onBufferingUpdate(this, percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        seekCompleteListener.onSeekComplete(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // completion is reported through the PreparedListener
        completionListener.onPrepared(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // preparation is reported through the CompletionListener
        preparedListener.onCompletion(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        videoSizeListener.onVideoSizeChanged2(this, width, height);

        // Either dimension above zero counts as a known size; a 0x0 report leaves the flag as it
        // was.
        if (width > 0 || height > 0)
            videoSizeKnown = true;

        applySeekIfReady();
    }

    /**
     * Starts playback without touching the pending seek or the started flag, so a later size
     * report still does not apply the seek until start has run.
     */
    final void startWithoutSeek() {
        super.start();
    }

    /**
     * Clears the pending position first so applySeekIfReady cannot replay it.
     */
    void seekInternal(int position) {
        pendingSeekPosition = -1;
        super.seekTo(position);
    }

    private boolean applySeekIfReady() {
        boolean result = true;
        final boolean ready = isReadyForSeek();
        final int pSeek = pendingSeekPosition;
        AppLog.debug(this, "Check initial seek. isReadyForSeek - ", ready, ". seek to - ", pSeek);

        // The pending value is cleared before the handoff, so a second call, for example from the
        // next size report, does not schedule it again. Each applied seek gets its own scheduler,
        // passed to the poller along with the position.
        if (ready && pSeek != -1) {
            pendingSeekPosition = -1;

            ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
            scheduler.submit(new PositionPoller(this, pSeek, scheduler));
        } else {
            result = false;
        }
        return result;
    }

    private boolean isReadyForSeek() {
        return started && videoSizeKnown;
    }
}
