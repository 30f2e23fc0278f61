// Stand-in for Play services' location client, under the shortened name the code calls
// (play-services-location is not served). It answers from the platform's LocationManager:
// b() connects, a() gives the last known location, c() disconnects.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.d;

public class e {

    private final LocationManager locationManager;
    private final d connectionCallbacks;
    private final com.google.android.gms.common.e failedListener;
    private boolean connected;

    public e(Context context, d connectionCallbacks, com.google.android.gms.common.e failedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }

    /** Connects; the callbacks hear of it on the main thread, as from the real client. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (locationManager == null) {
                failedListener.a(new a_2());
            } else {
                connected = true;
                connectionCallbacks.a(null);
            }
        });
    }

    /** The newest fix of the enabled providers, or null when there is none. */
    public Location a() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            final Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public void c() {
        connected = false;
    }
}
