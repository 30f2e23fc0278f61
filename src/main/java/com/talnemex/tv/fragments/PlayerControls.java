/*
 * Lookup target of AutoHideFragment, whose hide passes a View visibility constant to
 * setBufferProgress.
 */
package com.talnemex.tv.fragments;

public interface PlayerControls {
    boolean isPlaying();
    void hide2();
    void setBufferProgress(int indicatorVisibility);
}
