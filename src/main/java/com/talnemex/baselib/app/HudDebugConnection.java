/*
 * Receives the HUDDebug binding that toggleDebugView requests, stores the service in the owner's
 * hudDebugService and shows its window.
 */
package com.talnemex.baselib.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talnemex.widgets.HUDDebug;
import com.talnemex.widgets.HudBinder;

/**
 * Connection to the HUDDebug service.
 */
class HudDebugConnection implements ServiceConnection {

	final BaseApplication owner;
	
	HudDebugConnection(BaseApplication owner) {
		this.owner = owner;
	}
	
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Any failure, such as a binder of another type, is swallowed, so hudDebugService may
            // stay null.
            owner.hudDebugService = (HUDDebug) ((HudBinder) service).getService();
            owner.hudDebugService.show();
        }catch (Throwable e) {
            // Ignore exception;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
