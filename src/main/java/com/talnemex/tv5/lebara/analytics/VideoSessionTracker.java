/*
 * Follows one video playback through player callbacks and reports it as a single "Video Summary"
 * event. onAttach keeps the player, onPrepared reads its duration and onStarted stamps the start
 * time; pause, stop and end add the elapsed time to the total, completion and error set flags, and
 * all five record the latest playback position. sendSummary turns these fields into the event and
 * also bumps the movie or channel watch counter and passes the placement and tracking flag to the
 * session summary.
 */
package com.talnemex.tv5.lebara.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talnemex.tv.mediaplayer.PlayerListenerAdapter;
import com.talnemex.tv.player.Player;
import com.talnemex.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

public class VideoSessionTracker extends PlayerListenerAdapter {
    private String placement;
    private String videoId;
    private int videoDurationMillis;
    private int orientation;

    private long playStartMillis;
    private long totalWatchedMillis;
    private int lastSegmentPosition;
    private boolean encounteredError;
    private int pauseCount = 0;
    private boolean completed;
    private boolean viewedFullscreen;
    private boolean didShare;
    private boolean orientationChanged;
    private String article;
    private Player player;
    private boolean trackingFlag;
    private String videoLanguage;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setPlacement(String placement) {
        this.placement = normalizePlacement(placement);
    }

    /**
     * Plural placement names become singular ("movies" to "movie", "channels" to "channel",
     * "program_events" to "program") so that sendSummary's comparisons match; other values pass
     * through unchanged.
     */
    private static String normalizePlacement(String placement) {
        switch (placement) {
            case "movies":
                placement = "movie";
                break;
            case "channels":
                placement = "channel";
                break;
            case "program_events":
                placement = "program";
                break;
        }
        return placement;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Unlike setOrientation, this also marks the orientation as changed; the reported orientation
     * is the last one set.
     */
    public void setOrientationChanged(int currentOrientation) {
        this.orientationChanged = true;
        this.orientation = currentOrientation;
    }

    @Override
    public void onAttach(Player player) {
        super.onAttach(player);
        this.player = player;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        this.videoDurationMillis = player.getDuration();
    }

    @Override
    public void onStarted() {
        playStartMillis = System.currentTimeMillis();
    }

    @Override
    public void onPaused() {
        pauseCount++;
        accumulateWatchTime();
    }

    @Override
    public void onStopped() {
        accumulateWatchTime();
    }

    @Override
    public void onEnd() {
        accumulateWatchTime();
    }

    /**
     * Completion records the position but adds no watch time; that comes from onEnd, onStopped or
     * onPaused.
     */
    @Override
    public void onCompleted() {
        completed = true;
        updateSegmentPosition();
    }

    @Override
    public void onError(int what, int extra) {
        encounteredError = true;
        updateSegmentPosition();
    }

    /**
     * Resetting the start stamp to 0 keeps time from being counted twice: started at 1000 ms and
     * paused at 4000 ms adds 3000, and a later stop without a new start adds nothing.
     */
    private void accumulateWatchTime() {
        updateSegmentPosition();
        if (playStartMillis > 0) {
            totalWatchedMillis += System.currentTimeMillis() - playStartMillis;
            playStartMillis = 0;
        }
    }

    /**
     * Needs an attached player and a positive duration. Positions of 0 or below never overwrite
     * the last one kept, and exceptions from the player are logged and ignored so a failing call
     * does not interrupt the callback.
     */
    private void updateSegmentPosition() {
        if (player == null || videoDurationMillis <= 0) return;
        try {
            final int currentPosition = player.getCurrentPosition();
            if (currentPosition > 0) lastSegmentPosition = currentPosition;
        } catch (Exception e) {
            AppLog.debug(this, e);
        }
    }

    /**
     * Movies bump the movie counter, channels and programs the channel counter; other placements
     * bump neither.
     */
    public void sendSummary() {
        if ("movie".equals(placement)) {
            CustomDimensions.recordMovieWatched();
        } else if ("channel".equals(placement) || "program".equals(placement)) {
            CustomDimensions.recordChannelWatched();
        }

        SessionSummaryTracker.getInstance().recordPlaybackFlag(placement, trackingFlag);

        // An error outranks completion, so a video that completed after an error is reported as
        // "error encountered".
        final String reason;
        if (encounteredError) reason = "error encountered";
        else if (completed) reason = "Video completed";
        else reason = "user exited";

        final Map<String, String> params = new HashMap<>();
        params.put("Video", videoId);
        // Length and total watch time are sent as raw milliseconds.
        params.put("Video length", String.valueOf(videoDurationMillis));
        params.put("Video completed", yesNo(completed));
        params.put("Video paused", yesNo(pauseCount > 0));
        params.put("Video pause count", String.valueOf(pauseCount));
        params.put("Total time watched (RAW)", String.valueOf(totalWatchedMillis));
        params.put("Segment viewed", formatSegmentPercent());
        params.put("Encountered error", yesNo(encounteredError));
        params.put("Viewed fullscreen", yesNo(viewedFullscreen));
        params.put("Orientation", orientationName(orientation));
        params.put("Orientation changed", yesNo(orientationChanged));
        params.put("Reason for video exit", reason);
        params.put("Article", article);
        params.put("Placement", placement);
        params.put("Did share", yesNo(didShare));
        if (!TextUtils.isEmpty(videoLanguage)) {
            params.put("Video Language", videoLanguage);
        }

        AppLog.debug("Analytics", "send video summary event");
        LocalyticsTracker.getInstance().tagEvent("Video Summary", params);
    }

    @NonNull
    private String orientationName(int orientation) {
        // Only the value 1 is vertical; every other value, including the default 0, reports
        // landscape.
        return orientation == 1 ? "vertical" : "landscape";
    }

    /**
     * Rounds the last position to the nearest tenth of the duration: 4500 of 10000 ms gives 4.5,
     * which rounds to 5, so "50%". Without a duration or a position the result is "0%".
     */
    private String formatSegmentPercent() {
        int percent = 0;
        if (videoDurationMillis > 0 && lastSegmentPosition > 0) {
            double tenPercent = (double) (lastSegmentPosition * 10) / videoDurationMillis;
            percent = (int) (Math.round(tenPercent) * 10);
        }
        return String.format("%d%%", percent);
    }

    @NonNull
    private String yesNo(boolean flag) {
        return flag ? "Yes" : "No";
    }

    public void setTrackingFlag(boolean trackingFlag) {
        this.trackingFlag = trackingFlag;
    }

    public void setVideoLanguage(String videoLanguage) {
        this.videoLanguage = videoLanguage;
    }

    public void markDidShare() {
        didShare = true;
    }

    public void markFullscreen() {
        viewedFullscreen = true;
    }
}
