/*
 * Drives BaseSupportPlayerActivity's sleep timer through onTimerSelected and the sleep timer menu
 * item. It checks the deadline stored under "sleeptimer" in Preferences, the toasts shown, and the
 * home intent started when time runs out. Time passing is simulated by advancing the main looper's
 * clock with idleMainLooper. lastToast reads the text of the latest toast from its custom view.
 */
package com.talnemex.baselib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.TestApplication;
import com.talnemex.baselib.ViewIds;
import com.talnemex.utils.Preferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The full-screen player's sleep timer: a warning a minute before the chosen time, then playback
 * stops and the app goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SleepTimerTest {

    private static String lastToast() {
        final Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(ViewIds.text)).getText().toString();
    }

    @Test
    public void warnsAMinuteBeforeThenStopsAndGoesHome() {
        final BaseSupportPlayerActivity player = Robolectric.setupActivity(BaseSupportPlayerActivity.class);
        final long before = System.currentTimeMillis();
        player.onTimerSelected(30, StringRes2.thirty_minute);

        final long deadline = Preferences.getLong("sleeptimer", 0);
        // The deadline is wall-clock time at selection plus the chosen minutes: 30 × 60000 =
        // 1,800,000 ms, bounded by the clock read before the call and after it.
        assertTrue(deadline >= before + 30 * 60000L && deadline <= System.currentTimeMillis() + 30 * 60000L);
        assertEquals("Sleep timer: 30 minutes", lastToast());

        // After 29 of the 30 minutes the warning toast has shown and the deadline is still stored.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals(player.getString(StringRes2.tv_will_turn_off), lastToast());
        assertTrue(Preferences.contains("sleeptimer"));

        // One more minute reaches the deadline: the turned-off toast shows and the stored deadline
        // is removed.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(player.getString(StringRes2.tv_turned_off), lastToast());
        assertFalse(Preferences.contains("sleeptimer"));
        final Intent home = shadowOf(player).getNextStartedActivity();
        // ACTION_MAIN with CATEGORY_HOME is the intent that opens the device's home screen.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void choosingTheTimerAgainCancelsIt() {
        final BaseSupportPlayerActivity player = Robolectric.setupActivity(BaseSupportPlayerActivity.class);
        player.onTimerSelected(60, StringRes2.one_hour);
        // Clicking the menu item while a timer is set cancels it instead of opening the choice
        // again.
        shadowOf(player).clickMenuItem(ViewIds.menu_sleep_timer);

        assertFalse(Preferences.contains("sleeptimer"));
        assertEquals(player.getString(StringRes2.sleep_timer_canceled), lastToast());
        // Two hours passes the 60-minute deadline, and the cancel toast is still the latest, so
        // neither the warning nor the turn-off fired.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertEquals(player.getString(StringRes2.sleep_timer_canceled), lastToast());
    }
}
