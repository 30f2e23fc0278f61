/*
 * Links BaseApplication to the HUD service. On connect it takes the service out of the binder,
 * stores it in owner.hud, registers the application as its listener and shows the HUD at once; any
 * failure in these steps is silently dropped. On disconnect the reference is cleared.
 */
package com.talnemex.baselib.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talnemex.tv.player.HUD;
import com.talnemex.utils.AppLog;
import com.talnemex.widgets.HudBinder;

class HudServiceConnection implements ServiceConnection {
	final BaseApplication owner;

	HudServiceConnection(BaseApplication application) {
		this.owner = application;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		try {
			AppLog.debug(BaseApplication.className, "HUD service connected");
			owner.hud = (HUD) ((HudBinder) binder).getService();
			owner.hud.setHudListener(owner);
			owner.showHudNow();
		} catch (Throwable e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.hud = null;
	}
}
