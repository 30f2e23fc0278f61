/*
 * Application class for the app. The constructor stores the instance in a static field read by
 * showHudNow, which receivers use to reach the messenger, the session id and other app services.
 * It keeps the handler set through setAuthParams, a random session id made once per instance, and
 * a SparseArray of loader creators keyed by loader id. onCreate names PushNotificationReceiver as
 * the registration class. The fragment and activity maps add the retained-fragment tags and the
 * orientation-specific main activity.
 */
package com.talnemex.tv5.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.player.StreamParams;
import com.talnemex.tv.player.WatchingStreamTracker;
import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.activity.ActivityMainLand;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.app.receivers.PushNotificationReceiver;
import com.talnemex.tv5.fragments.retained.RetainedFragment;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.utils.HeartbeatAnalytics;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.DeviceType;
import com.talnemex.utils.GlobalBroadcastRegistry;
import com.talnemex.utils.Preferences;

import java.util.Map;
import java.util.UUID;

public class TvApplication extends BaseApplication {

    private SparseArray<LoaderCreator> loaderCreators = new SparseArray<LoaderCreator>();

    public TvApplication() {
        // showHudNow returns null until this constructor has run; after that it returns the most
        // recently constructed instance.
        TvApplication.instance2 = this;
    }

    protected static TvApplication instance2;

    public static TvApplication showHudNow() {
        return instance2;
    }

    protected ExtrasHandler eventHandler;

    /**
     * Stores the handler that getPackageKey returns; AppReceiverSetup passes its
     * ExtrasBundleReceiver here.
     */
    public void setAuthParams(ExtrasHandler eventHandler) {
           this.eventHandler = eventHandler;
       }

    public ExtrasHandler getPackageKey() {
          return eventHandler;
      }

    /**
     * The random UUID is fixed for the lifetime of this object, so every call returns the same
     * value.
     */
    private final String sessionId = UUID.randomUUID().toString();

    /**
     * Id of this run of the app, sent with stream requests.
     */
    public String getSessionId() {
        return sessionId;
    }

    public boolean allowsLandscape() {
        return false;
    }

    /**
     * False for the platform; a branded app says true.
     */
    public boolean isBrandedBuild() {
        return false;
    }

    /**
     * True on devices DeviceType reports as tablets; registerActivities uses it to choose
     * ActivityMainLand.
     */
    public boolean isLandscapeDevice() {
        final DeviceType deviceType = DeviceType.detect(this);
        return deviceType.isTablet();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setRegistrationClass(PushNotificationReceiver.class);
    }

    @Override
    protected void registerFragments(Map<String, Class<? extends Fragment>> map) {
        super.registerFragments(map);
        // All three event-handler tags map to RetainedFragment.
        map.put("main_events_handler", RetainedFragment.class);
        map.put("fr_tag_main_player_events_handler", RetainedFragment.class);
        map.put("fr_tag_details_event_handler", RetainedFragment.class);
    }

    @Override
    protected void registerActivities(Map<String, Class<? extends Activity>> map) {
        super.registerActivities(map);
        map.put("main", isLandscapeDevice() ? ActivityMainLand.class : ActivityMainPort.class);
    }

    @Override
    public BroadcastRegistry getMessenger() {
        return GlobalBroadcastRegistry.getInstance(this);
    }

    public void sendIntent(Intent intent) {
        getMessenger().send(intent);
    }

    @Override
    public String getPlatformName() {
        return getString(StringRes2.config_storefront);
    }

    @Override
    public void startPlayback(String url, int startTime, int duration, boolean status) {
        // Stores the url, start time, duration and flag in Preferences.
        Preferences.putPlaybackPosition(url, startTime, duration, status);
    }

    @Override
    public void onDebugMessage(String msg) {
        // Sends the message as the "url" extra of ACTION_REGISTER_ON_PUSH, the action
        // AppReceiverSetup wires to the push receiver.
        Intent intent = new Intent(AppReceiverSetup.ACTION_REGISTER_ON_PUSH);
        intent.putExtra("url", msg);
        showHudNow().getMessenger().send(intent);
    }

    @Override
    public String getOptionalValue(String resName) {
        // Returns null for every name.
        return null;
    }

    public void registerLoaderCreator(int id, LoaderCreator loaderCreator){
        // Registering a second creator under the same id replaces the first.
        loaderCreators.put(id, loaderCreator);
    }

    /**
     * Returns null when no creator is registered for the id; otherwise delegates to that creator
     * with the given context and args.
     */
    public Loader<Bundle> createLoader(int id, Context context, Bundle args) {
        Loader<Bundle> res = null;
        LoaderCreator creator = loaderCreators.get(id);
        if (creator != null){
            AppLog.debug(this, "create loader by creator " + creator.getClass().getName());
            res = creator.createLoader(context, args);
        }
        return res;
    }

    public WatchingStreamTracker createPlayerController(StreamParams streamParams) {
        return new HeartbeatAnalytics(streamParams);
    }
}
