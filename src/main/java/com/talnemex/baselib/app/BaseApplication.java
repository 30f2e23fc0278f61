/*
 * Process-wide base for the app. The constructor publishes the single instance through a static
 * field. onCreate then sets up, in order, the network and storage receivers, preferences,
 * language, lifecycle listeners, the fragment and activity registries, crash reporting and the
 * debug overlay; prefs must be loaded before applyLanguage runs. NetworkStateReceiver reports
 * network changes through onNetworkStateChanged into networkState, which picks the account URL and
 * answers offline checks. The HUD and HUDDebug windows are bound services reached through hud and
 * hudDebugService. New-feature screens are found by probing layout resources named after the
 * version name.
 */
package com.talnemex.baselib.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnemex.app.Analytics;
import com.talnemex.app.LauncherActivity;
import com.talnemex.baselib.BooleanResources;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.parcelables.Action;
import com.talnemex.baselib.parcelables.Event;
import com.talnemex.baselib.prefs.ActivityPreferences;
import com.talnemex.baselib.prefs.ActivityRegistrationV11;
import com.talnemex.baselib.recievers.AbstractNotificationReceiver;
import com.talnemex.baselib.recievers.MediaStateReceiver;
import com.talnemex.baselib.recievers.MultipleBroadcastReceiver;
import com.talnemex.baselib.recievers.NetworkStateListener;
import com.talnemex.baselib.recievers.NetworkStateReceiver;
import com.talnemex.tv.mediaplayer.PlayerCallbacks;
import com.talnemex.tv.player.DelegatingPlayer;
import com.talnemex.tv.player.HUD;
import com.talnemex.tv.player.HudRequest;
import com.talnemex.tv.player.MediaEventListener;
import com.talnemex.tv.player.PlayerStatsReporter;
import com.talnemex.tv.player.info.PlayerFiltersLoader;
import com.talnemex.utils.ApiCompat;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.DeviceInfo;
import com.talnemex.utils.Email;
import com.talnemex.utils.Gender;
import com.talnemex.utils.ParcelUtil;
import com.talnemex.utils.PermissionUtil;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.LocalBroadcastRegistry;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.UserAgent;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.CachingHeaders;
import com.talnemex.utils.http.ParamList;
import com.talnemex.utils.http.task.HttpTask;
import com.talnemex.utils.log.HudLogger;
import com.talnemex.widgets.HUDDebug;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class BaseApplication extends Application implements NetworkStateListener, MediaEventListener {

    /**
     * Canonical class name used as the log tag in the AppLog calls below.
     */
    public static final String className = BaseApplication.class.getCanonicalName();

    /**
     * Static map from name to fragment class, filled by registerFragments in onCreate and read by
     * the static createFragmentWithArgs. Being static, it is shared by all callers rather than
     * tied to one instance.
     */
    protected static final Map<String, Class<? extends Fragment>> fragmentRegistry = new HashMap<>();

    protected Intent intent;
    /**
     * Single-thread scheduled pool created in onCreate; getScheduler returns null before that.
     */
    protected ScheduledExecutorService scheduler;

    /**
     * Set in the constructor and again in onCreate. Static helpers such as getCacheFile,
     * getActiveNetwork and getTypedInstance dereference it, so they need the application to exist.
     */
    protected static BaseApplication instance = null;

    protected final ForegroundSwitchCallback dependencies;
    protected final NetworkStateReceiver connectivityReceiver;

    protected String wifiAccountXmlUrl;
    protected final MediaStateReceiver storageReceiver;

    protected CachingHeaders cachingHeaders;

    /**
     * Private preferences file named after the package plus "_preferences". applyLanguage and
     * getLanguage read the chosen language from it, so it must be assigned before either runs.
     */
    protected SharedPreferences prefs;
    protected final Map<String, Class<? extends Activity>> activityRegistry = new HashMap<>();
    /**
     * Holds the version name, which is both the value stored on EULA acceptance and part of the
     * cache directory hash.
     */
    private String eulaVersion;
    private String cacheDirName;

    /**
     * Read only when READ_PHONE_STATE is granted; null or empty values are left out of request
     * parameters and crash reports.
     */
    protected String subscriberId;
    protected String playerName;
    private Class<? extends AbstractNotificationReceiver> registrationClass;

    /**
     * Resolved once by reflection in the static block; null when the lookup throws.
     */
    private static final Method allowCoreTimeoutMethod;

    private final ActivityTracker activus = new ActivityTracker();
    protected PlayerStatsReporter analytics = null;

    private final ArrayList<ActivityLifecycleListener> lifecycleCallbacks = new ArrayList<>();
    private static CrashReporter crashReporter = null;

    private boolean testMode = false;

    private Class<? extends DelegatingPlayer> playerClass = DelegatingPlayer.class;
    /**
     * Last network type reported, seeded from NetworkStateReceiver.getNetworkType in onCreate and
     * updated by onNetworkStateChanged.
     */
    private int networkState = 0;
    private final PlayerFiltersLoader infoHolder = new PlayerFiltersLoader();

    //HUDDebug service
    protected HUDDebug hudDebugService = null;

    private ServiceConnection hudDebugConnection = new HudDebugConnection(this);
    private HudRequest hudRequest = null;

    protected HUD hud = null; //HUD of BaseApplication works as a service
    private ServiceConnection hudConnection = new HudServiceConnection(this);

    /**
     * Parallel lists: entry k of newFeatureNames is a version key and entry k of newFeatureIndices
     * its feature number. Null names mean not yet computed, which makes countNewFeatures rebuild
     * both lists.
     */
    private LinkedList<String> newFeatureNames = null;
    private LinkedList<Integer> newFeatureIndices = null;

    static {
        Method m;
        try {
            m = ThreadPoolExecutor.class.getMethod("allowCoreThreadTimeOut", boolean.class);
        } catch (Exception e) {
            m = null;
        }
        allowCoreTimeoutMethod = m;
    }

    public BaseApplication() {
        super();
        // instance is assigned before ForegroundSwitchCallback is built, so the callback receives
        // this object. The receivers are created here so the final fields and their getters exist
        // before onCreate.
        instance = this;

        dependencies = new ForegroundSwitchCallback(instance);
        connectivityReceiver = new NetworkStateReceiver();
        storageReceiver = new MediaStateReceiver();
    }

    public static BaseApplication getInstance() {
        return instance;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first in onCreate, so the WebView databases are checked before the rest of startup.
        restoreWebView(this);

        wifiAccountXmlUrl = getResources().getString(StringRes2.wifi_account_xml_url);

        ParcelUtil.setClassLoader(getClassLoader());

        scheduler = Executors.newScheduledThreadPool(1);

        instance = this;
        // Both receivers start with no callbacks, and then only this application is added to the
        // connectivity receiver.
        connectivityReceiver.clearCallbacks();
        storageReceiver.clearCallbacks();
        connectivityReceiver.addCallback(this);

        // Register for network changes
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction("android.net.wifi.STATE_CHANGE");
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, netFilter);

        // Register for storage changes (sdcard)
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media mount broadcasts carry a file: data URI, and an IntentFilter with these actions
        // but no scheme would not match them.
        storageFilter.addDataScheme("file");
        this.registerReceiver(storageReceiver, storageFilter);

        networkState = NetworkStateReceiver.getNetworkType(this);

        HttpTask.ignoreUnknownHost = getResources().getBoolean(BooleanResources.offline_supported);

        eulaVersion = UiUtils.getVersionName(this);
        // Hex of the hash of the build fingerprint plus the version name. A system update or a new
        // app version therefore yields a new directory name, and clearOldCache treats the previous
        // one as stale.
        cacheDirName = Integer.toHexString((Build.FINGERPRINT + eulaVersion).hashCode());

        // Must come before applyLanguage, which reads the saved language from prefs.
        prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // set language if it was changed in application
        applyLanguage(getResources());

        registerLifecycleCallback(dependencies);
        registerLifecycleCallback(activus);

        registerFragments(fragmentRegistry);
        registerActivities(activityRegistry);

        cachingHeaders = new CachingHeaders();

        // analytics stays null when player_analytics is off, and getAnalytics then returns null.
        if (getResources().getBoolean(BooleanResources.player_analytics)) {
            analytics = new PlayerStatsReporter();
        }

        boolean hasPhoneStatePermission = PermissionUtil.hasPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        if (hasPhoneStatePermission) {
            TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tMgr != null) {
                subscriberId = tMgr.getSubscriberId();
                Preferences.putString("imsi", subscriberId);
            }
        }

        HttpTask.userVid = Preferences.getString("X-User-VID");
        // Calls the registrar's onReceive directly rather than through a broadcast, passing
        // whatever intent setIntent stored, or null if none.
        new ReceiverRegistrar().onReceive(this, getIntent());

        initMultipleReceivers();
        // A crash reporter is created only when bugsnag_enabled is true; without one, logMessage,
        // reportError and logWarning do nothing.
        if (getResources().getBoolean(BooleanResources.bugsnag_enabled)) {
            crashReporter = new CrashReporter(this);
            if (!TextUtils.isEmpty(subscriberId)) {
                crashReporter.setImsi(subscriberId);
            }
        }

        testMode = Preferences.getBoolean("Test_mode", false);

        // Debug_view stores autoErase + 1 so that 0 means off. A stored 1 reopens the overlay with
        // toggleDebugView(0).
        int dw = Preferences.getInt("Debug_view", 0);
        if (dw != 0) {
            toggleDebugView(dw - 1);
        }

        // The Handler is created on the main thread here, so infoHolder runs there about 1.5 s
        // after startup.
        new Handler().postDelayed(infoHolder, 1500L);
    }

    public Bundle getInfoBundle() {
        return infoHolder.getFilters();
    }

    public void onSettingChanged(String settingName, String value) {
    }

    public ForegroundSwitchCallback getDependencies() {
        return dependencies;
    }

    public ActivityTracker getSettings() {
        return activus;
    }

    public MediaStateReceiver getStorageReceiver() {
        return storageReceiver;
    }

    public String getAccountUrl() {
        // network type 1 uses the Wi-Fi account URL when one is configured
        if (networkState == 1 && !TextUtils.isEmpty(wifiAccountXmlUrl)) {
            return wifiAccountXmlUrl;
        } else {
            // Otherwise, including on Wi-Fi with an empty Wi-Fi URL, the general account_xml_url
            // resource is used.
            return getResources().getString(StringRes2.account_xml_url);
        }
    }

    public NetworkStateReceiver getConnectivityReceiver() {
        return connectivityReceiver;
    }

    public File getVersionCacheDir() {
        File main = getCacheDir();
        // The name changes with build and version; the directory is not created here.
        return new File(main, cacheDirName);
    }

    public boolean hasNewFeatures() {
        // Triggers the new-feature scan on first call and reuses its cached result afterwards.
        return countNewFeatures() != 0;
    }

    public void markNewFeaturesSeen() {
        // Update hasNewFeatures() cache
        if (newFeatureNames == null) {
            // Fills newFeatureNames when the scan has not run since the last reset.
            countNewFeatures();
        }
        // The last list entry is the longest version key that has features, so its padded value
        // becomes the seen threshold. For example "231" stores 2310, which hides the keys "2",
        // "23" and "231" on the next scan.
        Preferences.putInt("new_features_seen_int", parseVersion(newFeatureNames.getLast()));
        // Only the names list is cleared; countNewFeatures rebuilds both lists on its next call.
        newFeatureNames = null;
    }

    /**
     * Pads the integer with trailing zeros to at least four digits so keys of different lengths
     * compare by prefix. For example "2" gives 2000, "23" gives 2300, "231" gives 2310, and "0"
     * stays 0.
     */
    private int parseVersion(String version) {
        try {
            String versionInt = version;
            int iversion = Integer.parseInt(versionInt);
            while (iversion != 0 && iversion < 1000) {
                iversion *= 10;
            }
            return iversion;
        } catch (NumberFormatException e) {
            // It's not integer, so parsed value will be less than any real value
            return 0;
        }
    }

    /**
     * Walks only the top level of the cache dir. Files are kept, and each subdirectory other than
     * cacheDirName is handed to ParcelUtil.deleteFilesOnExit and marked with deleteOnExit, so
     * removal waits until the VM exits.
     */
    public void clearOldCache() {
        File dir = getCacheDir();
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!f.isFile() && !f.getName().equals(cacheDirName)) {
                ParcelUtil.deleteFilesOnExit(f);
                f.deleteOnExit();
            }
        }
    }

    /**
     * Also saves the model-and-resolution string under "device" in Preferences as a side effect.
     * "oid" is added only for a non-empty subscriber id.
     */
    public void setAuthParams(ParamList params) {
        Point size = UiUtils.getCachedDisplaySize();
        String deviceId = getCasDeviceId();
        String device = DeviceInfo.getModelAndResolution(size.x, size.y);
        Preferences.putString("device", device);
        String platform = getString(StringRes2.config_platform);
        params.put("device_id", deviceId);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("device", device);
        params.put("platform", platform);
        params.put("features", "vod.2");
        params.put("appversion", UiUtils.getVersionNameWithCode(this));

        if (!TextUtils.isEmpty(subscriberId)) {
            params.put("oid", subscriberId);
        }
    }

    public void setNetworkParams(ParamList params) {
        params.put("locale", getLanguage());
        if (!TextUtils.isEmpty(subscriberId)) {
            params.put("oid", subscriberId);
        }
    }

    public final CachingHeaders getCachingHeaders() {
        return cachingHeaders;
    }

    /**
     * Each call returns a new client with 60 s connect and read timeouts and circular redirects
     * allowed; nothing is pooled or reused.
     */
    public synchronized DefaultHttpClient createHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        params.setBooleanParameter("http.protocol.allow-circular-redirects", true);
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        return client;
    }

    public synchronized void onContextReady(Context preferences) {
    }

    public final String getCasDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public Email getEmail() {
        return Email.load();
    }

    public Gender getGender() {
        return Gender.load();
    }

    public String getPlatform() {
        return getString(StringRes2.config_platform);
    }

    public String getAppName() {
        return getString(StringRes2.app_name);
    }

    /**
     * The signature permission (manifest) that a sender of page and ad results to this app holds.
     */
    public String getPageBroadcastPermission() {
        // Built from the package name, so package a.b gives "a.b.permission.PAGE_BROADCAST".
        return getPackageName() + ".permission.PAGE_BROADCAST";
    }

    public PlayerCallbacks getAnalytics() {
        return analytics;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Override
    public void onNetworkStateChanged(int state) {
        networkState = state;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Resolves relativePath under the cache dir of the static instance; the file itself is not
     * created.
     */
    public static final File getCacheFile(String relativePath) {
        return new File(BaseApplication.getInstance().getCacheDir(), relativePath);
    }

    /**
     * On API 16 and lower, opens webview.db and webviewCache.db, and deletes and recreates either
     * one whose opening throws. Returns true only when this repair itself failed; on later API
     * levels nothing is done and false is returned.
     */
    public static boolean restoreWebView(Context context) {
        SQLiteDatabase wvdb;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    wvdb = context.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null);
                } catch (Throwable t) {
                    context.deleteDatabase("webview.db");
                    wvdb = context.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null);
                    logMessage("WebView restored success", null);
                }
                wvdb.close();
                try {
                    wvdb = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
                } catch (Throwable t) {
                    context.deleteDatabase("webviewCache.db");
                    wvdb = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
                    logMessage("WebView restored success (cache)", null);
                }
                wvdb.close();
            }
            return false;
        } catch (Throwable t) {
            logMessage("WebView restore fail", null);
            return true;
        }
    }

    /**
     * Counts the entries in /sys/devices/system/cpu accepted by CpuDirFilter. Any exception,
     * including the NullPointerException from a null listing, yields 1.
     */
    public static int countCpuCores() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            return files.length;
        } catch (Exception e) {
            // Default to return 1 core
            return 1;
        }
    }

    /**
     * Returns the active network only when it is available and connected, otherwise null; reads
     * the static instance.
     */
    public static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm_ = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo act_netinfo = cm_.getActiveNetworkInfo();
        if (act_netinfo != null && act_netinfo.isAvailable() && act_netinfo.getState() == NetworkInfo.State.CONNECTED) {
            return act_netinfo;
        }
        return null;
    }

    /**
     * Unchecked cast: the caller's chosen type must match the real application subclass, or a
     * ClassCastException surfaces at the caller's assignment.
     */
    public static <T extends BaseApplication> T getTypedInstance() {
        return (T) instance;
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    public static Fragment createFragment(String p_name, Context context) {
        return createFragmentWithArgs(p_name, context, null);
    }

    /**
     * Unknown names give a null class and so a null fragment; p_context plays no part in the
     * lookup.
     */
    public static Fragment createFragmentWithArgs(String p_name, Context p_context, Bundle p_args) {
        Class<? extends Fragment> cls = fragmentRegistry.get(p_name);
        return instantiateFragment(p_args, cls);
    }

    /**
     * newInstance needs a public no-argument constructor, and any failure is logged and yields
     * null. p_args may be null and is passed to setArguments as is.
     */
    protected static <TFragment extends Fragment> TFragment instantiateFragment(Bundle p_args, Class<TFragment> cls) {
        TFragment fragment;
        if (cls == null) {
            fragment = null;
        } else {
            try {
                fragment = cls.newInstance();
                fragment.setArguments(p_args);
            } catch (Exception e) {
                AppLog.error(className, e.getLocalizedMessage());
                fragment = null;
            }
        }
        return fragment;
    }

    public Class<? extends Activity> getActivityClass(String p_name) {
        return activityRegistry.get(p_name);
    }

    /**
     * Acceptance is tied to the exact version name, so after an update that changes it this
     * returns false until acceptEula runs again.
     */
    public boolean isEulaAccepted() {
        return TextUtils.equals(Preferences.getString("eula"), eulaVersion);
    }

    public void acceptEula() {
        Preferences.putString("eula", eulaVersion);
    }

    public boolean isOfferAccepted(String offer) {
        return TextUtils.equals(Preferences.getString("offer"), offer);
    }

    public void setOffer(String offer) {
        Preferences.putString("offer", offer);
    }

    public void clearOffer() {
        Preferences.remove("offer");
    }

    public void onDebugEvent(String category, String name, String label) {
    }

    public void onDebugMessage(String message) {
    }

    public String getOptionalValue(String optionalName) {
        return null;
    }

    public String getOptionalText() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractNotificationReceiver> void setRegistrationClass(Class<T> registrationClass) {
        this.registrationClass = registrationClass;
    }

    @SuppressWarnings("unchecked")
    public <T extends DelegatingPlayer> void setPlayerClass(Class<T> playerClass) {
        this.playerClass = playerClass;
    }

    /**
     * Computed once and cached: a throwaway player is created, its current source read and the
     * player released. A null source is not cached, so the probe repeats on the next call.
     */
    public String getPlayerName() {
        if (playerName == null) {
            DelegatingPlayer p = createPlayerInfo();
            if (p != null) {
                playerName = p.getCurrentSource();
                p.release();
            }
        }
        return playerName;
    }

    /**
     * Falls back to a plain DelegatingPlayer when the configured class cannot be instantiated, so
     * the result is never null.
     */
    public DelegatingPlayer createPlayerInfo() {
        try {
            return playerClass.newInstance();
        } catch (Exception e) {
            AppLog.logException(className, e);
        }
        return new DelegatingPlayer();
    }

    /**
     * Returns null when instantiation fails, including when setRegistrationClass was never called:
     * newInstance on the null class throws a NullPointerException, which is caught.
     */
    public AbstractNotificationReceiver createRegistration() {
        AbstractNotificationReceiver reg = null;
        try {
            reg = registrationClass.newInstance();
        } catch (Exception e) {
            AppLog.logException(className, e);
        }
        return reg;
    }

    public BroadcastRegistry getMessenger() {
        return LocalBroadcastRegistry.getInstance(this);
    }

    public abstract void startPlayback(String uri, int timeStamp, int total, boolean offline);

    public abstract String getPlatformName();

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isOfflineSupported() {
        return getResources().getBoolean(BooleanResources.offline_supported);
    }

    public boolean isOfflineState() {
        return NetworkStateReceiver.isOffline(networkState);
    }

    public boolean isHudShowing() {
        return (hud != null) && hud.isViewShown();
    }

    /**
     * On QNX no binding is made, so hud stays null there.
     */
    public void bindHud() {
        if (!isQnx())
            bindService(new Intent(this, HUD.class), hudConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The reference is dropped only when hide throws; after a normal hide, hud is kept for reuse.
     */
    public void releaseHud() {
        if (hud != null) {
            try {
                hud.hide();
            } catch (Throwable e) {
                AppLog.logException(this, e);
                hud = null;
            }
        }
    }

    public boolean isHudAttached() {
        return hud != null;
    }

    /**
     * Starts the home screen from the activity tracked by ActivityTracker, and does nothing when
     * none is tracked.
     */
    public void goHome() {
        Activity act = getSettings().getActivity();
        if (act != null) {
            act.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        }
    }

    public void exitApp() {
        System.runFinalization();
        System.exit(0);
    }

    public void onAppReady() {
    }

    public static boolean isQnx() {
        return "qnx".equals(System.getProperty("os.name", ""));
    }

    /**
     * These static helpers do nothing while crashReporter is null, which holds until onCreate
     * creates it with bugsnag_enabled set.
     */
    public static void logMessage(String message, Object data) {
        if (crashReporter != null) {
            crashReporter.reportMessage(message, data);
        }
    }

    public static void reportError(Throwable error, Object data, ReportLevel level) {
        if (crashReporter != null) {
            crashReporter.reportError(error, data, level);
        }
    }

    public static void logWarning(Throwable error, Object data) {
        reportError(error, data, ReportLevel.WARNING);
    }

    public void initMultipleReceivers() {
        new MultipleBroadcastReceiver().onReceive(this, new Intent("com.talnemex.tv.intent_init"));
    }

    /**
     * Builds a key from the version name without dots, so "2.3.1" gives "231", then checks that
     * key and each shorter prefix ("23", then "2"). For each key it probes layouts
     * new_feature_<key>_1, _2 and so on until one is missing. A key counts when it has at least
     * one layout and its padded value exceeds the stored seen version. Results are cached in the
     * two lists until markNewFeaturesSeen clears them.
     */
    public int countNewFeatures() {
        if (newFeatureNames != null) {
            return newFeatureNames.size();
        }
        newFeatureNames = new LinkedList<>();
        newFeatureIndices = new LinkedList<>();
        int count = 0;
        int seenVersion = Preferences.getInt("new_features_seen_int", 0);
        StringBuilder version = new StringBuilder(getPackageKey());
        while (version.length() != 0) {
            int i = 1;
            while (getNewFeatureLayoutId(i, version.toString()) != 0) {
                i++;
            }
            // i ends one past the last found index, so i - 1 features exist; layouts _1 and _2
            // leave i at 3 and add 2.
            if (i != 1 && seenVersion < parseVersion(version.toString())) {
                // Inserting at the front for j from i-2 down to 0 keeps each key's indices
                // ascending. Shorter keys are processed later, so they end up first: "2_1",
                // "23_1", "23_2", "231_1".
                for (int j = i - 2; j >= 0; j--) {
                    newFeatureNames.add(0, version.toString());
                    newFeatureIndices.add(0, j + 1);
                }
                count += i - 1;
            }
            // Drops the last character; the loop ends once the key is empty.
            version.setLength(version.length() - 1);
        }
        return count;
    }

    /**
     * ind is 1-based into the lists built by countNewFeatures, which must have run first. The
     * string resource new_feature_<key>_<n>_title is looked up, giving 0 if absent.
     */
    public int getNewFeatureTitleRes(int ind) {
        return getApplicationContext().getResources().getIdentifier(
                newFeaturePrefix(ind) + "_title", "string", getPackageName());
    }

    public int getNewFeatureDescriptionRes(int ind) {
        return getApplicationContext().getResources().getIdentifier(
                newFeaturePrefix(ind) + "_description", "string", getPackageName());
    }

    public int getNewFeatureLayoutRes(int ind) {
        return getApplicationContext().getResources().getIdentifier(
                newFeaturePrefix(ind), "layout", getPackageName());
    }

    public int getNewFeatureLayoutId(int ind, String version) {
        return getApplicationContext().getResources().getIdentifier(
                newFeatureKey(ind, version), "layout", getPackageName());
    }

    private String newFeatureKey(int ind, String version) {
        return "new_feature_" + featureKey(ind, version);
    }

    private String newFeaturePrefix(int ind) {
        return "new_feature_" + getFeatureName(ind);
    }

    private String featureKey(int ind, String version) {
        return version + "_" + ind;
    }

    private String getPackageKey() {
        return UiUtils.getVersionName(this).replace(".", "");
    }

    private String getFeatureName(int ind) {
        // Maps the 1-based ind to one entry of the parallel lists; ind 2 over the list above gives
        // "23_1".
        return featureKey(newFeatureIndices.get(ind - 1), newFeatureNames.get(ind - 1));
    }

    //>>>>>Lifecycle Listener
    @TargetApi(14)
    public void registerLifecycleCallback(ActivityLifecycleListener callback) {
        // On API 14 and later the framework delivers lifecycle events through LifecycleDelegate.
        // The callback is still kept in lifecycleCallbacks for the manual dispatch methods below.
        if (ApiCompat.apiAtLeast14First) {
            super.registerActivityLifecycleCallbacks(new LifecycleDelegate(this, callback));
        }
        synchronized (lifecycleCallbacks) {
            lifecycleCallbacks.add(callback);
        }
    }

    /**
     * Copies the list under its lock so callbacks run without holding it and may register others
     * meanwhile; returns null when none are registered.
     */
    protected Object[] snapshotCallbacks() {
        Object[] callbacks = null;
        synchronized (lifecycleCallbacks) {
            if (lifecycleCallbacks.size() > 0) {
                callbacks = lifecycleCallbacks.toArray();
            }
        }
        return callbacks;
    }

    /**
     * Forwards manually only below API 14, where no framework delegate was registered. On newer
     * APIs it returns at once, so listeners are not called twice.
     */
    void dispatchCreate(Activity activity, Bundle savedInstanceState) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onCreated(activity, savedInstanceState);
                }
            }
        }
    }

    public void dispatchStart(Activity activity) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onStarted(activity);
                }
            }
        }
    }

    void dispatchResume(Activity activity) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onResumed(activity);
                }
            }
        }
    }

    void dispatchPause(Activity activity) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onPaused(activity);
                }
            }
        }
    }

    void dispatchStop(Activity activity) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onStopped(activity);
                }
            }
        }
    }

    void dispatchSaveState(Activity activity, Bundle outState) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onSaveInstanceState(activity, outState);
                }
            }
        }
    }

    void dispatchDestroy(Activity activity) {
        if (!ApiCompat.apiAtLeast14First) {
            Object[] callbacks = snapshotCallbacks();
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((ActivityLifecycleListener) callback).onDestroyed(activity);
                }
            }
        }
    }

    /**
     * Unlike the other dispatch methods, this has no API check and forwards onFinalized on every
     * level.
     */
    void dispatchRestart(Activity activity) {
        Object[] callbacks = snapshotCallbacks();
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((ActivityLifecycleListener) callback).onFinalized(activity);
            }
        }
    }

    /**
     * A language saved in prefs under the switch_language key wins, and it changes both the
     * process default locale and the given Resources' configuration.
     */
    public void applyLanguage(Resources res) {
        String code = prefs.getString(getResources().getString(StringRes2.switch_language), null);
        if (code != null) {
            Locale locale = new Locale(code);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        } else {
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (lang.equals("uk")) { // Redirect Ukrainian to Russian language
                Locale locale = new Locale("ru", "RU");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
    }

    /**
     * Fills each $NAME$ placeholder; a null storefront becomes empty, and unreadable package info
     * leaves the version empty. Otherwise appVersion looks like "2.3.1(45)" for version name 2.3.1
     * and code 45. The email segment is appended only when email.isSet().
     */
    public String buildFeedbackUrl(String hash, String storefront, Email email) {
        String appVersion = "";
        try {
            PackageInfo info = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            appVersion = UiUtils.getVersionName(this) + "(" + String.valueOf(info.versionCode) + ")";
        } catch (Throwable t) {
            // Ignore
        }
        String url = "http://feedback.example/reports" +
                "/$PLATFORM$/lang/$LANGUAGE$/hash/$HASH$/sf/$STOREFRONT$/ver/$APPVERSION$/$USER";
        url = url
                .replace("$LANGUAGE$", getLanguage())
                .replace("$STOREFRONT$", storefront != null ? storefront : "")
                .replace("$APPVERSION$", appVersion)
                .replace("$HASH$", hash)
                .replace("$PLATFORM$", getPlatform());
        if (email.isSet()) {
            url += "/email/" + email;
        }
        return url;
    }

    public String getFeedbackUrl(String hash) {
        // The platform name is passed in the storefront position.
        return buildFeedbackUrl(hash, getPlatformName(), getEmail());
    }

    /**
     * Returns the saved language code when present, else the language of the current
     * configuration.
     */
    public String getLanguage() {
        return prefs.getString(getResources().getString(StringRes2.switch_language),
                instance.getResources().getConfiguration().locale.getLanguage());
    }

    public UserAgent getNotifier() {
        return UserAgent.getInstance(this);
    }

    /**
     * The same random UUID goes into the Action and, as the hash, into the feedback URL, so the
     * sent-ticket event and the report link name one ticket. The intent goes through the local
     * broadcast registry.
     */
    public void sendLogTicket() {
        Intent intent = new Intent(".handle_web_target");
        Bundle args = new Bundle();
        String id = UUID.randomUUID().toString();
        ArrayList<Event> items = new ArrayList<Event>(1);
        items.add(new Event(0, "/bug/sent/ticket/",
                new Action(9, ".handle_send_log", id, 0)));
        args.putParcelableArrayList("items", items);
        args.putString("href", getFeedbackUrl(id));
        intent.putExtra("bundle", args);
        getMessenger().send(intent);
    }

    /**
     * The request is kept in hudRequest for showHudNow. When no HUD is bound yet, this only starts
     * the binding and shows nothing right away.
     */
    public void showHud(Intent intent, String name, String uri, int start, int max) {
        hudRequest = new HudRequest(intent, name, uri, start, max);
        AppLog.debug(className, "showHUD");
        if (hud == null) {
            bindHud();
        } else {
            showHudNow();
        }
    }

    /**
     * Needs hud and hudRequest set. On failure hud is dropped, so the next showHud rebinds. The
     * analytics event and the switch to the home screen happen whether or not showing succeeded.
     */
    void showHudNow() {
        try {
            hud.setHudState(hudRequest);
            hud.show();
        } catch (Throwable e) {
            AppLog.logException(this, e);
            hud = null;
        }
        Analytics.sendEvent("Player", "Show HUD", hudRequest.label, 0L);
        goHome();
    }

    @Override
    public void onMediaEvent(String uri, int position, int duration) {
        // Events with a negative position or a non-positive duration are ignored. offline is true
        // when the HUD's URL equals the local storage URI.
        if (position >= 0 && duration > 0) {
            startPlayback(uri, position, duration, TextUtils.equals("http://uri.storage", hud.getUrl()));
        }
    }

    /**
     * Branches on whether the service is connected. If not, it enables HudLogger, persists
     * autoErase + 1 and binds, and HudDebugConnection then fills hudDebugService. If it is, each
     * step is reversed and 0 is persisted.
     */
    public void toggleDebugView(int autoErase) {
        if (hudDebugService == null) { //invoke HUD debug service hidden window
            HudLogger.getInstance().setEnabled(true);
            Preferences.putInt("Debug_view", autoErase + 1);
            Intent hudDebug = new Intent(this, HUDDebug.class);
            hudDebug.putExtra("AUTO_ERASE", autoErase);
            bindService(hudDebug, hudDebugConnection, Context.BIND_AUTO_CREATE);
        } else {
            HudLogger.getInstance().setEnabled(false);
            Preferences.putInt("Debug_view", 0);
            unbindService(hudDebugConnection);  //unbind service
            hudDebugService = null;
        }
    }

    public void setTestMode(boolean isTestMode) {
        testMode = isTestMode;
        Preferences.putBoolean("Test_mode", isTestMode);
    }

    /**
     * Messages are dropped while the debug service is not connected.
     */
    public void showHudMessage(int id, String text) {
        if (hudDebugService != null) {
            hudDebugService.postLogMessage(id, text);
        }
    }

    public void showHudMessageWithCode(int code, int id, String text) {
        if (hudDebugService != null) {
            hudDebugService.postLogMessageWithCode(code, id, text);
        }
    }

    //Methods for override
    protected void registerFragments(Map<String, Class<? extends Fragment>> fragmentRegistry) {
    }

    /**
     * Subclasses override this to add entries. The "reg" entry is chosen by the apiAtLeast11Fourth
     * flag.
     */
    protected void registerActivities(Map<String, Class<? extends Activity>> activityRegistry) {
        activityRegistry.put("eula", LauncherActivity.class);

        if (ApiCompat.apiAtLeast11Fourth) {
            activityRegistry.put("reg", ActivityRegistrationV11.class);
        } else {
            activityRegistry.put("reg", ActivityRegistration.class);
        }
        activityRegistry.put("pref", ActivityPreferences.class);
    }
}
