package com.talnemex.baselib;

import android.app.Activity;

import com.talnemex.baselib.app.BaseApplication;

import com.talnemex.utils.Preferences;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What BaseApplication leaves to the app: the playback hook, the platform name and the "main"
 * activity. The tests run baselib under it.
 */
public class TestApplication extends BaseApplication {
    /**
     * The app's main screen; a plain activity stands for it.
     */
    public static class MainActivity extends Activity {
    }

    /**
     * Preferences keeps the first application's preferences for the life of the process, while
     * Robolectric makes a new application for each test: drop what an earlier test left.
     */
    @Override
    public void onCreate() {
        for (String name : new String[]{"defaultPrefs", "vodsPrefs"}) {
            try {
                final Field field = Preferences.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }

    /**
     * The manifest's library receivers (push, ads, XML exchange) build process-wide managers
     * bound to the first application that loads them; they belong to the app, not to these tests.
     */
    @Override
    public void initMultipleReceivers() {
    }

    @Override
    protected void registerActivities(Map<String, Class<? extends Activity>> activityRegistry) {
        super.registerActivities(activityRegistry);
        activityRegistry.put("main", MainActivity.class);
    }

    @Override
    public void startPlayback(String uri, int timeStamp, int total, boolean offline) {
    }

    @Override
    public String getPlatformName() {
        return "test";
    }
}
