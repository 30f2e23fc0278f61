package com.talnemex.tv.player;

/**
 * Holds one chosen track's index, bitrate, name, flags and language; -1, null and 0 mean nothing
 * is selected, which is what reset restores.
 */
public class PlaybackSelection {
    public int trackIndex = -1;

    public int trackBitrate = -1;

    public String trackName = null;

    public int trackFlags = 0;

    public String trackLanguage = null;

    public void reset() {
        trackIndex = -1;
        trackBitrate = -1;
        trackName = null;
        trackFlags = 0;
        trackLanguage = null;
    }
}
