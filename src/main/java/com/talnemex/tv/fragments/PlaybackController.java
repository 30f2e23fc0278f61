/*
 * Playback calls the VOD controls use: play, pause, seek, position and duration.
 */
package com.talnemex.tv.fragments;

public interface PlaybackController {
       void play();
       void pause();
       void seekTo(int positionMs);
       int getPosition();
       int getDuration();
}
