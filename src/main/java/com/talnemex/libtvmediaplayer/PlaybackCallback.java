/*
 * Declares three update callbacks: a bare signal, a single value, or a max/min range.
 */
package com.talnemex.libtvmediaplayer;

public interface PlaybackCallback {
    void onUpdate();
    void onUpdateValue(int value);
    /**
     * The maximum comes first, then the minimum.
     */
    void onUpdateRange(int max, int min);
}
