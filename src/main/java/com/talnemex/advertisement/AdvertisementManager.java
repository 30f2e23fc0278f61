/*
 * Holds advertisement state for the application and registers an AdReceiver at construction that
 * fills in the bundle from page broadcasts. The ad server address is read from the application's
 * shared preferences each time it is requested.
 */
package com.talnemex.advertisement;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.app.AdCacheManager;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.market.items.AdRulesGeneric;
import com.talnemex.tv.market.items.Advertisement;

import java.util.ArrayList;

public class AdvertisementManager {
    private long lastUpdate;
    private ArrayList<Advertisement> advertisements;
    private AdRulesGeneric rules;
    private final AdCacheManager appSettings;
    /**
     * Package-private so AdReceiver can assign it; it stays null until a broadcast carrying a
     * "bundle" extra arrives.
     */
    Bundle bundle;
    AdvertisementManager(BaseApplication app){
        // The receiver only matches intents with this action, the app_name string as a category,
        // and a sender holding the page broadcast permission.
        final IntentFilter intentFilter = new IntentFilter(AdvertisementConstants.PAGE_ADVERTISEMENT);
        intentFilter.addCategory(app.getString(R.string.app_name));
        intentFilter.setPriority(100);
        // A null Handler makes Android deliver onReceive on the main thread, so bundle writes
        // happen there.
        app.registerReceiver(new AdReceiver(this), intentFilter, app.getPageBroadcastPermission(), null);

        appSettings = new AdCacheManager();
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final AdCacheManager getAppSettings(){return appSettings; }

    public String getAdsServer() {
        final SharedPreferences prefs = BaseApplication.getInstance().getPrefs();
        // Returns null when no server has been stored under the key.
        return prefs.getString(AdvertisementConstants.PREFERENCE_AD_SERVER, null);
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public ArrayList<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public AdRulesGeneric getRules() {
        return rules;
    }
}
