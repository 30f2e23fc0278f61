/*
 * Receives the calls the native player library makes back into the app. Log messages are routed
 * into AppLog by priority. Each QoS statistic snapshot is copied into one shared PlaybackStats
 * object, which is then handed to that object's listeners. The remaining calls report the player
 * type, storage paths, cached display size and whether debug logging is on.
 */
package com.talnemex.libtvmediaplayer;

import android.graphics.Point;
import android.util.Log;

import com.velsarix.IMediaPlayerNativeExternal;
import com.velsarix.MediaPlayerNativeStatistic;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.PlaybackStats;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.tv.player.StatsListener;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;

public class NativeExternalHandler implements IMediaPlayerNativeExternal {
    /**
     * One instance is reused for every OnStatistic call, so listeners receive the same object each
     * time, with its fields overwritten in place.
     */
    PlaybackStats statistics;

    public NativeExternalHandler() {
        statistics = new PlaybackStats();
    }

    @Override
    public void OnLog(int priority, String tag, String message) {
        // Only ERROR, WARN and INFO are forwarded; any other priority, such as DEBUG or VERBOSE,
        // is dropped without output.
        if (priority == Log.ERROR) {
            AppLog.error(tag, message);
        } else if (priority == Log.WARN) {
            AppLog.warning(tag, message);
        } else if (priority == Log.INFO) {
            AppLog.info(tag, message);
        }
    }

    @Override
    public void OnStatistic(MediaPlayerNativeStatistic.QOSStatistic stats) {
        // Nothing is copied when there is no listener list, so the object keeps the values from
        // the last snapshot that was delivered.
        if (stats != null && statistics != null && statistics.getListeners() != null) {
            statistics.bufferLength = stats.mBufferLengthBytes;
            statistics.bufferSize = stats.mBufferLengthChunks;
            statistics.bufferMilliSeconds = stats.mBufferLengthMsec;
            statistics.bufferPercents = stats.mBufferLengthPercents;
            statistics.netBandwidth = stats.mNetworkBandwidth;
            statistics.streamBandwidth = stats.mStreamBandwidth;
            statistics.videoHeight = stats.mResolutionHeight;
            statistics.videoWidth = stats.mResolutionWidth;
            statistics.netTotalTime = stats.mNetTotalTimeMs;
            statistics.netStartTransferTime = stats.mNetStartTransferTimeMs;
            statistics.netNameLookupTime = stats.mNetNameLookupTimeMs;
            statistics.netConnectTime = stats.mNetConnectTimeMs;
            statistics.bitrate = stats.mNetDownloadBytes;
            statistics.errorCount = stats.mNetStatusCode;
            statistics.ipAddress = stats.mNetLocalIP;
            statistics.remoteHost = stats.mNetPrimaryIP;
            // Listeners run in list order on the thread that called OnStatistic, and each sees the
            // fields just written.
            for (StatsListener listener : statistics.getListeners()) {
                listener.onStatsUpdated(statistics);
            }
        }
    }

    @Override
    public int getPlayerType() {
        // 1 is passed as the fallback player type.
        return PlayerSettings.getPlayerTypeOrDefault(1);
    }

    @Override
    public Object[] storages() {
        // Plain toArray() without a typed array, so the native side receives an Object[] of paths.
        return BaseApplication.getInstance().getStorageReceiver().getPaths().toArray();
    }

    @Override
    public Point displaySize() {
        // Returns the cached size rather than measuring the display again.
        return UiUtils.getCachedDisplaySize();
    }

    @Override
    public boolean isLogEnable() {
        // Native logging follows the app's debug flag.
        return AppLog.isDebugEnabled();
    }
}
