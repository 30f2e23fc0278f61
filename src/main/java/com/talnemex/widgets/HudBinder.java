package com.talnemex.widgets;

import android.os.Binder;

/**
 * Gives bound clients in the same process direct access to HudService.
 */
public class HudBinder extends Binder {
    final HudService service;

    public HudBinder(HudService service) {
        this.service = service;
    }

    public HudService getService() {
        // Return the service so clients can call its public methods
        return service;
    }
}
