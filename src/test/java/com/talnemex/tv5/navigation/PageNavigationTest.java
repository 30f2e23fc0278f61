/*
 * Checks PageNavigator's routing with real activities under Robolectric. register maps two
 * activity tags to activity classes and five page tags to fragments hosted in them, sets page
 * levels in PageLevels, and adds an ActivityTracker to the application's lifecycle callbacks. Each
 * test opens ActivityDetailsPort with a page tag as the intent action and pumps the main looper so
 * fragment transactions run. It then reads the shown page as the tag of the fragment in
 * IdResources.container. The cases are starting another activity for a page, going back by level,
 * a page that consumes back, and opening a page from a broadcast.
 */
package com.talnemex.tv5.navigation;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.activity.ActivityPlayerPort2;
import com.talnemex.tv5.activity.BackHandler;
import com.talnemex.tv5.app.TvApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages registered as AppInitializer registers them, opened the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class PageNavigationTest {
    /**
     * A fragment with no behaviour, used for every page that needs none.
     */
    public static class Page extends Fragment {
    }

    /**
     * Consumes back by returning true, so the test can check that the page stays.
     */
    public static class KeepingPage extends Fragment implements BackHandler {
        @Override
        public boolean onBackPressed() {
            return true;
        }
    }

    /**
     * The navigator and PageLevels are shared instances, and register runs before each test to set
     * the mappings that test needs.
     */
    private final PageNavigator navigator = PageNavigator.getInstance();
    /**
     * Registered with the application in register and handed to PageOpenReceiver in the broadcast
     * test.
     */
    private final ActivityTracker tracker = new ActivityTracker();

    @Before
    public void register() {
        navigator.registerActivity("details", ActivityDetailsPort.class);
        // The intent that starts the player activity is expected to carry this single-top flag.
        navigator.registerActivity("fragment_player", ActivityPlayerPort2.class, Intent.FLAG_ACTIVITY_SINGLE_TOP);
        navigator.registerFragment("page_a", "details", Page.class, true);
        navigator.registerFragment("page_b", "details", Page.class, true);
        navigator.registerFragment("page_c", "details", Page.class, true);
        navigator.registerFragment("page_keep", "details", KeepingPage.class, true);
        navigator.registerFragment("page_player", "fragment_player", Page.class, true);
        // page_a is shallower than page_b and page_c, which share level 2; page_keep and
        // page_player get no level.
        PageLevels.getInstance().setLevel("page_a", 1);
        PageLevels.getInstance().setLevel("page_b", 2);
        PageLevels.getInstance().setLevel("page_c", 2);
        TvApplication.showHudNow().registerLifecycleCallback(tracker);
    }

    /**
     * The page tag goes in as the intent action; setup runs the activity through create, start and
     * resume, and the idle lets the page fragment be committed.
     */
    private ActivityDetailsPort open(String page) {
        final ActivityDetailsPort activity = Robolectric.buildActivity(ActivityDetailsPort.class,
                new Intent(page)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownPage(ActivityDetailsPort activity) {
        // Fragments are tagged with their page name, so the tag tells which page is on screen.
        return activity.getSupportFragmentManager().findFragmentById(IdResources.container).getTag();
    }

    @Test
    public void pageOfAnotherActivityStartsItWithThePageAsAction() {
        final ActivityDetailsPort activity = open("page_a");

        // page_player belongs to another activity, so openPage must return true and start that
        // activity rather than swap fragments; an unregistered tag must return false.
        assertTrue(navigator.openPage(activity, "page_player", null));

        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlayerPort2.class.getName(), started.getComponent().getClassName());
        assertEquals("page_player", started.getAction());
        assertEquals("page_player", started.getStringExtra("key_page_tag"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertFalse(navigator.openPage(activity, "not_a_page", null));
    }

    @Test
    public void backReturnsToTheLastShallowerPage() {
        final ActivityDetailsPort activity = open("page_a");
        assertEquals("page_a", shownPage(activity));

        navigator.openPage(activity, "page_b", null);
        idle();
        navigator.openPage(activity, "page_c", null);
        idle();
        assertEquals("page_c", shownPage(activity));

        // b and c share a level, so c replaced b on the stack and back leads to a.
        activity.onBackPressed();
        idle();
        assertEquals("page_a", shownPage(activity));

        // With only page_a left, back has nothing to pop and must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageThatHandlesBackKeepsItsPlace() {
        final ActivityDetailsPort activity = open("page_a");
        navigator.openPage(activity, "page_keep", null);
        idle();

        // KeepingPage returns true from onBackPressed, so the activity must neither pop the page
        // nor finish.
        activity.onBackPressed();
        idle();

        assertEquals("page_keep", shownPage(activity));
    }

    @Test
    public void broadcastPageOpensInTheCurrentActivity() {
        final ActivityDetailsPort activity = open("page_a");

        // The receiver is called directly, with the activity as context and the page tag as the
        // action; page_b must replace page_a in the same activity.
        new PageOpenReceiver(tracker).onReceive(activity, new Intent("page_b"));
        idle();

        assertEquals("page_b", shownPage(activity));
    }
}
