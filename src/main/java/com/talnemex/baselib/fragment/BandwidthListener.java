/*
 * Callback that receives the track array index of a chosen track.
 */
package com.talnemex.baselib.fragment;

public interface BandwidthListener {
    public void onTrackSelected( int actualIndex);
}
