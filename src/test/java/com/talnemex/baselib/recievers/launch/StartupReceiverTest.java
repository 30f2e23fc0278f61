/*
 * Sends ".main_launcher" through the app messenger and checks which activity the receiver starts.
 * The choice depends on whether the EULA is accepted, whether registration data is stored, and the
 * request's creation time. launched() drains the main looper and takes the next intent started
 * from the activity created in @Before. It requires exactly FLAG_ACTIVITY_NEW_TASK and loads the
 * target class by name; null means nothing was started.
 */
package com.talnemex.baselib.recievers.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talnemex.app.LauncherActivity;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.TestApplication;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.prefs.ActivityRegistrationV11;
import com.talnemex.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * ".main_launcher" as the application registers it: EULA first, then registration, then main.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class StartupReceiverTest {
    private BaseApplication app;
    private Activity current;

    @Before
    public void startAnActivity() {
        app = BaseApplication.getInstance();
        // A real started activity is needed because launched() reads getNextStartedActivity from
        // its shadow.
        current = Robolectric.setupActivity(Activity.class);
    }

    private Class<?> launched(Intent request) {
        app.getMessenger().send(request);
        ShadowLooper.idleMainLooper();
        final Intent started = shadowOf(current).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        // The flags must equal NEW_TASK exactly, not merely include it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        return loadClass(started.getComponent().getClassName());
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A target class that cannot be loaded fails the test as an assertion rather than as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void eulaThenRegistrationThenMain() {
        assertEquals(LauncherActivity.class, launched(new Intent(".main_launcher")));

        app.acceptEula();
        assertEquals(ActivityRegistrationV11.class, launched(new Intent(".main_launcher")));

        // registration is offered once; after it, the launcher goes to main
        assertEquals(TestApplication.MainActivity.class, launched(new Intent(".main_launcher")));
    }

    @Test
    public void aRegisteredUserGoesStraightToMain() {
        app.acceptEula();
        // Email, gender and birthday together count as a registered user, so registration is
        // skipped. The birthday is stored as epoch milliseconds.
        Preferences.putString(app.getString(StringRes2.preferences_email), "viewer@example.com");
        Preferences.putString(app.getString(StringRes2.preferences_gender), "female");
        Preferences.putLong(app.getString(StringRes2.preferences_birthday), 631152000000L);

        assertEquals(TestApplication.MainActivity.class, launched(new Intent(".main_launcher")));
    }

    @Test
    public void aRequestOlderThanTheCurrentActivityIsDroppedUnlessForced() {
        // A creTime one second before the settings' timestamp makes the request older than the
        // current activity, so it starts nothing. With forceLaunch it still starts, and it goes to
        // the launcher because the EULA is not accepted in this test.
        final long before = app.getSettings().getTimestamp() - 1000;
        assertNull(launched(new Intent(".main_launcher").putExtra("creTime", before)));
        assertEquals(LauncherActivity.class,
                launched(new Intent(".main_launcher").putExtra("creTime", before).putExtra("forceLaunch", true)));
    }
}
