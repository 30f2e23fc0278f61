package com.talnemex.tv5.lebara;

import android.view.animation.AnimationUtils;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.GlobalBroadcastRegistry;
import com.talnemex.utils.Preferences;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for each test, while the app keeps its instance, its
 * messenger and its preferences once per process: before each test's application, all are
 * dropped, so it gets its own, no receiver an earlier test's application registered is left in
 * it, and an earlier test's request still running cannot bind the preferences to the old one.
 * The framework's animation clock never goes back on a thread, while each test's clock starts
 * anew: it is read once at the start, so a later time left by an earlier test on the main thread
 * cannot hold this test's scrolls still, each frame then asking for another without end.
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        clear(BaseApplication.class, "instance");
        clear(GlobalBroadcastRegistry.class, "instance");
        clear(Preferences.class, "defaultPrefs");
        clear(Preferences.class, "vodsPrefs");
        AnimationUtils.currentAnimationTimeMillis();
    }

    private static void clear(Class<?> owner, String name) {
        try {
            final Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
