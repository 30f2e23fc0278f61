package com.talnemex.tv.player;

import android.content.Intent;

/**
 * What the HUD plays, in the order the player page hands it (BaseApplication.showHud): the intent
 * that opens the full screen player, the stream url, its label (the content id), the duration and
 * the start position in ms. The HUD keeps the last position here on hide.
 */
public class HudRequest {
    public final Intent fullScreenIntent;
    public final String label;
    public final String url;
    public int position;
    public final int duration;

    public HudRequest(Intent fullScreenIntent, String url, String label, int duration, int position) {
        this.fullScreenIntent = fullScreenIntent;
        this.label = label;
        this.url = url;
        this.position = position;
        this.duration = duration;
    }
}
