/*
 * Exposes one process-wide XmlManager through a static getter, while received broadcasts are
 * ignored.
 */
package com.talnemex.xmlexchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnemex.baselib.app.BaseApplication;

public class LibXmlExchange extends BroadcastReceiver {

    /**
     * Built at class initialization, so the application instance must exist before this class is
     * first used.
     */
    private static final XmlManager manager = new XmlManager(BaseApplication.getInstance());

    public static final XmlManager getManager() {
        return manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // do nothing
    }
}
