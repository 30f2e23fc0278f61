package com.talnemex.libtvmediaplayer;

import com.talnemex.tv.player.DelegatingPlayer;
import com.talnemex.tv.player.Player;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.tv.player.PlayerTrackInfo;
import com.talnemex.utils.AppLog;
import com.velsarix.MediaPlayerNative;

import java.io.IOException;

/**
 * Player that plays through the native player (MediaPlayerNative behind NativePlayerAdapter) when
 * a hardware player type is set, and falls back to the system player once the native one fails.
 * Its track list and track selection are the native player's.
 */
public class CodecFallbackPlayer extends DelegatingPlayer {
    private boolean fallenBack;

    /**
     * A native player that calls back into the app (log, statistics, storages, display) through
     * NativeExternalHandler.
     */
    static MediaPlayerNative createNativePlayer() {
        final MediaPlayerNative player = new MediaPlayerNative();
        player.getCommon().setInterface(new NativeExternalHandler());
        return player;
    }

    @Override
    protected Player createMediaPlayer(String source) throws IOException {
        if (fallenBack || !PlayerSettings.isHardwarePlayer()) {
            return super.createMediaPlayer(source);
        }
        final NativePlayerAdapter player = new NativePlayerAdapter(this, this);
        prepareMediaPlayer(player);
        return player;
    }

    /**
     * The start position setDataSourceWithType keeps in sourceType until the source is set on the
     * player; -1 when there is none.
     */
    int resumePosition() {
        return sourceType > 0 ? sourceType : -1;
    }

    /**
     * The first error of the native player switches to the system player, which prepares the same
     * source again; later errors go on as usual.
     */
    @Override
    public boolean onError(Player player, int what, int extra) {
        if (!fallenBack && delegate instanceof NativePlayerAdapter) {
            AppLog.debug(this, "native player error ", what, " ", extra, ", falling back to the system player");
            fallenBack = true;
            recreateMediaPlayer();
            return true;
        }
        return super.onError(player, what, extra);
    }

    @Override
    public PlayerTrackInfo[] getTrackInfo() {
        if (!(delegate instanceof NativePlayerAdapter)) {
            return super.getTrackInfo();
        }
        final MediaPlayerNative.TrackInfo[] tracks = ((NativePlayerAdapter) delegate).getTracks();
        final PlayerTrackInfo[] result = new PlayerTrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            final MediaPlayerNative.TrackInfo track = tracks[i];
            result[i] = new PlayerTrackInfo(track.mTrackType, track.mPlayback, track.mBandwidth,
                    track.mInfo, track.mSizeMb, track.mBitrate);
        }
        return result;
    }

    /**
     * Takes the bandwidth of the chosen track, as the player screens pass it.
     */
    @Override
    public void onTrackSelected(int bandwidth) {
        if (delegate instanceof NativePlayerAdapter) {
            ((NativePlayerAdapter) delegate).selectBandwidth(bandwidth);
        }
    }
}
