package com.talnemex.googleplayservices;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;

class AdvertisingIdTask implements Runnable {
    final LibraryInit owner;
    final BaseApplication appInstance;

    AdvertisingIdTask(LibraryInit owner, BaseApplication appInstance) {
        this.owner = owner;
        this.appInstance = appInstance;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info advertInfo = AdvertisingIdClient.getAdvertisingIdInfo(appInstance.getApplicationContext());
            String id = advertInfo.getId();
            AppLog.debug("GooglePlayServices", "Advert id from service - ", id);
            AppLog.debug("GooglePlayServices", "isLimitAdTrackingEnabled - ", advertInfo.isLimitAdTrackingEnabled());
            // Stored under "ifa" only when the id is non-empty and the user has not limited ad
            // tracking; otherwise nothing changes. Stored on the main thread, after the
            // application's onCreate has set up the ad parameters that take it.
            if (!TextUtils.isEmpty(id) && !advertInfo.isLimitAdTrackingEnabled()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        appInstance.onSettingChanged("ifa", id);
                    }
                });
            }
        } catch (Exception e) {
            // Any lookup failure is logged and otherwise ignored.
            AppLog.logException("GooglePlayServices", e);
        }
    }
}
