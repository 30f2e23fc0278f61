package com.talnemex.tv5.fragments;

import android.support.v4.app.Fragment;

import com.talnemex.tv5.data.interfaces.IImage;

/**
 * What a player's host exposes: an image, per-position pages, control visibility and playback.
 */
public interface PlayerHost {
    IImage getImage2();

    boolean isPageAvailable(int position);

    Fragment getFragment(int position);

    void setControlsVisible(boolean value);

    void showControls();

    void hideControls();

    boolean isPlaying();

    void pause();

    void play();

    /**
     * True when the host takes over at the end of playback; by default the player restarts or
     * releases itself.
     */
    default boolean handlePlaybackCompletion() {
        return false;
    }
}
