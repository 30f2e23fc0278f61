/*
 * Checks two parts of BaseApplication's activity tracking: the ActivityTracker returned by
 * getSettings, which keeps the last resumed activity and a timestamp, and a
 * ForegroundSwitchCallback that reports switches to the background and back. registerSwitch runs
 * before each test and registers a callback whose overrides append to the events list, so each
 * test reads the order of switches from that list. The delay before the background switch is
 * measured in Robolectric's looper time, while the return is judged by the wall clock, so one test
 * really sleeps.
 */
package com.talnemex.baselib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.talnemex.baselib.TestApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ActivityTrackingTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private ForegroundSwitchCallback switchCallback;

    @Before
    public void registerSwitch() {
        switchCallback = new ForegroundSwitchCallback(BaseApplication.getInstance()) {
            @Override
            public void onActivityForegrounded(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBackgrounded() {
                events.add("background");
            }
        };
        BaseApplication.getInstance().registerLifecycleCallback(switchCallback);
    }

    @Test
    public void trackerHoldsTheLastResumedActivity() {
        final ActivityTracker tracker = BaseApplication.getInstance().getSettings();
        final Activity first = Robolectric.setupActivity(Activity.class);
        final long firstTime = tracker.getTimestamp();
        final Activity second = Robolectric.setupActivity(Activity.class);

        assertSame(second, tracker.getActivity());
        // Compared with >= because both activities can resume within the same millisecond.
        assertTrue(tracker.getTimestamp() >= firstTime);
        assertSame(second, tracker.getActivity(Activity.class));
        // The typed lookup gives null when the last resumed activity is not of that class; a plain
        // Activity is not a FragmentActivity.
        assertNull(tracker.getActivity(FragmentActivity.class));
        assertFalse(first == tracker.getActivity());
    }

    @Test
    public void leavingTheLastActivityGoesToTheBackgroundAndComingBackRunsPendingTasks() throws InterruptedException {
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Tasks queued on the callback are expected to run only after the app comes back to the
        // foreground.
        switchCallback.pendingTasks.add(() -> events.add("pending"));

        controller.pause();
        // Traced: 1500 ms of looper time after the pause records nothing, one more millisecond
        // (1501 ms) records the background switch, so the delay is exactly 1500 ms and the switch
        // needs time past it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("background"), events);

        // the return is judged by the wall clock: more than 1.5 s after the pause
        Thread.sleep(1600);
        controller.resume();
        ShadowLooper.idleMainLooper();
        // Foreground is recorded before the queued task runs, and the task runs only once.
        assertEquals(List.of("background", "foreground", "pending"), events);
    }

    @Test
    public void switchingActivitiesQuicklyStaysInTheForeground() {
        final ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        // The second activity resumes before the 1500 ms delay ends, so even five seconds of
        // looper time later no background switch is recorded, and no foreground switch either,
        // since the app never left.
        Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(events.isEmpty());
    }
}
