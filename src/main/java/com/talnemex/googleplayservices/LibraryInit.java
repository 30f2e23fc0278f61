/*
 * Receiver that starts Google Play services work. On API level 8 and above it registers an
 * ActivityTracker and checks service availability. When the services are available it creates
 * locationClient, calls b() on it and requests the advertising id in the background. When an
 * update is needed, it schedules the error dialog on API levels above 8.
 */
package com.talnemex.googleplayservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.d;
import com.google.android.gms.common.e;
import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LibraryInit extends BroadcastReceiver implements d, e {
    private com.google.android.gms.location.e locationClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // A new tracker is registered on every broadcast. The error dialog task reads its
                // current activity only when it fires.
                final ActivityTracker tracker = new ActivityTracker();
                BaseApplication.getInstance().registerLifecycleCallback(tracker);

                int checkPlay = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                // 0 - services available, 2 - services need an update
                if (checkPlay == 0) {
                        locationClient = new com.google.android.gms.location.e(context, this, this);
                        if (locationClient != null) {
                            locationClient.b();
                        }

                    requestAdvertisingId();
                } else if (checkPlay == 2) {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        // Runs five seconds later on the application's scheduler. The dialog
                        // appears only if the tracker holds a live activity at that time.
                        BaseApplication.getInstance().getScheduler().schedule(new ErrorDialogTask(this, tracker, checkPlay), 5, TimeUnit.SECONDS);
                    }
                }
            }
        } catch (Exception e) {
            BaseApplication.logWarning(e, null);
        }
    }

    @Override
    public void a(Bundle bundle) {
        try {
            Location loc = locationClient.a();
            if (loc != null) {
                String lat = Double.toString(loc.getLatitude());
                String lon = Double.toString(loc.getLongitude());
                // For latitude 51.5 and longitude -0.1 this gives "Lat:51.5;Long:-0.1".
                final String coordinates = "Lat:" + lat + ";Long:" + lon;
                BaseApplication.getInstance().onDebugEvent(coordinates, lat, lon);
                locationClient.c();
                // Only the first non-null location is reported. Once the field is cleared, a later
                // call throws inside the try and is logged as a warning.
                locationClient = null;
            }
        } catch (final Throwable e) {
            BaseApplication.logWarning(e, null);
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.google.android.gms.common.a_2 connectionResult) {

    }

    private void requestAdvertisingId() {
        final BaseApplication appInstance = BaseApplication.getInstance();
        // Each request gets its own single-thread executor. shutdown still lets the submitted task
        // run and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new AdvertisingIdTask(this, appInstance));
        executor.shutdown();
    }
}
