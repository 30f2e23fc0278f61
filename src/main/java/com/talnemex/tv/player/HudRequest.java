package com.talnemex.tv.player;

import android.content.Intent;

/**
 * What the HUD plays: the stream url with its label, the start position and duration in ms, and
 * the intent that opens the full screen player. The HUD keeps the last position here on hide.
 */
public class HudRequest {
    public final Intent fullScreenIntent;
    public final String label;
    public final String url;
    public int position;
    public final int duration;

    public HudRequest(Intent fullScreenIntent, String label, String url, int position, int duration) {
        this.fullScreenIntent = fullScreenIntent;
        this.label = label;
        this.url = url;
        this.position = position;
        this.duration = duration;
    }
}
