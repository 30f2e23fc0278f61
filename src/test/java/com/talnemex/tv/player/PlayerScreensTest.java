/*
 * Runs the app's player screens, with the main looper's clock standing in for elapsed time, so
 * each idle moves playback and timers forward. One test plays a trailer, hands it over to the
 * floating HUD service and brings it back full screen. The other uses the full-screen player's
 * quality, lock and sleep-timer menus. The helpers fire surfaceCreated on every SurfaceView, find
 * the FragmentPlayer through nested fragment managers, read the player's own toast, and tap a view
 * with a down/up touch pair.
 */
package com.talnemex.tv.player;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.app.BaseSupportPlayerActivity;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.tv5.lebara.LaunchApp;
import com.talnemex.tv5.lebara.activities.ActivityTrailer;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating mini-player and the full-screen player activity, over the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The host makes the surfaces of the views, as a device does once they are laid out.
     */
    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            final SurfaceView surface = (SurfaceView) view;
            // Each callback registered on the fake holder is told that the surface exists, and is
            // given the view's holder.
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
        }
        // The loop condition is false for anything that is not a ViewGroup, which ends the
        // recursion at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    private static FragmentPlayer findPlayer(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment that is not a player is searched through its child manager; null entries
            // in the fragment list are skipped.
            final FragmentPlayer found = fragment instanceof FragmentPlayer ? (FragmentPlayer) fragment
                    : fragment == null ? null : findPlayer(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text of the player's own toast (its layout, not a plain text toast).
     */
    private static String playerToast() {
        // Reads the R.id.text view inside the toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static void tap(View view) {
        // Both events share one timestamp and position. Two taps in a row make the double tap that
        // the HUD acts on.
        final long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void trailerGoesToTheFloatingPlayerAndBackToFullScreen() throws Exception {
        LaunchApp.startBackend();
        BaseApplication.getInstance().acceptEula();
        // The platform binds the app's HUD service (manifest) and hands its binder back.
        final HUD hud = Robolectric.buildService(HUD.class).create().get();
        // Binding to HUD returns this service's binder, so the test holds the same instance the
        // app drives.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HUD.class), hud.onBind(null));

        final Intent page = new Intent(PageNames.TRAILER).putExtra("id", "t-monsoon");
        final ActivityTrailer activity = Robolectric.buildActivity(ActivityTrailer.class, page).setup().get();
        FragmentPlayer player = null;
        // Polls for up to 600 rounds, each with 100 ms of looper time and a short real sleep.
        // Every round recreates surfaces and looks for the player again as the page builds, until
        // the player is playing.
        for (int i = 0; i < 600 && (player == null || !player.isPlaying2()); i++) {
            idle(Duration.ofMillis(100));
            Thread.sleep(20);
            createSurfaces(activity.getWindow().getDecorView());
            player = findPlayer(activity.getSupportFragmentManager());
        }
        assertTrue(player.isPlaying2());
        // This is the position at hand-over; the HUD must continue from here or later.
        final int playing = player.getPosition();

        // The page lists this item only while a HUD already shows (FragmentPlayer.isHudMode): chosen here as the menu would.
        player.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().add(0, R.id.menu_hud, 0, R.string.hud));
        idle(Duration.ofMillis(100));
        // The app steps aside to the home screen and the HUD window floats over it with the trailer.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
        assertTrue(BaseApplication.getInstance().isHudShowing());
        assertTrue(hud.getUrl().startsWith("http://127.0.0.1:8765/media/"));
        createSurfaces(hud.surfaceView.getRootView());
        idle(Duration.ofSeconds(5));
        assertTrue(hud.player.isPlaying());
        // After 5 s of looper time, the HUD's position has not fallen behind the hand-over point.
        assertTrue(hud.currentPosition() >= playing);

        // A double tap closes the HUD and opens the trailer page full screen again.
        tap(hud.surfaceView.getRootView());
        tap(hud.surfaceView.getRootView());
        assertFalse(BaseApplication.getInstance().isHudShowing());
        final Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PageNames.TRAILER, back.getAction());
        assertEquals(ActivityTrailer.class.getName(), back.getComponent().getClassName());
        // EXTRA_HUD set to true marks the page as reopened from the HUD.
        assertTrue(back.getBooleanExtra(FragmentPlayer.EXTRA_HUD, false));
    }

    @Test
    public void fullScreenPlayerLocksOffersQualitiesAndSleepsWhenTheTimerEnds() {
        BaseApplication.getInstance().acceptEula();
        final BaseSupportPlayerActivity activity = Robolectric.buildActivity(BaseSupportPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8765/media/m-village/index.m3u8"))).setup().get();
        // Only the main video view gets its surface; one second of looper time is then enough for
        // a duration to be known.
        createSurfaces(activity.findViewById(R.id.fullscreen_main_video));
        idle(Duration.ofSeconds(1));
        assertTrue(activity.getDuration() > 0);

        shadowOf(activity).clickMenuItem(R.id.menu_select_bandwidth);
        idle(Duration.ZERO);
        final RadioGroup qualities = (RadioGroup) activity.findViewById(R.id.bandwidths_radio_group);
        // Qualities are listed highest first. Choosing the second one shows a toast with its size
        // and bitrate.
        assertEquals("1280x720", ((RadioButton) qualities.getChildAt(0)).getText().toString());
        assertEquals("640x360", ((RadioButton) qualities.getChildAt(1)).getText().toString());
        qualities.check(qualities.getChildAt(1).getId());
        assertEquals(activity.getString(R.string.stream_quality_selected) + " 640x360 (781 kbps)", ShadowToast.getTextOfLatestToast());

        // Locked, the overlay takes the touches and pausing is ignored; the same item unlocks.
        shadowOf(activity).clickMenuItem(R.id.menu_lock);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final int position = activity.getPosition();
        // While the screen is locked, pause is ignored, so one second later the position has moved
        // on.
        activity.pause();
        idle(Duration.ofSeconds(1));
        assertTrue(activity.getPosition() > position);
        shadowOf(activity).clickMenuItem(R.id.menu_lock);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isInteractive());

        shadowOf(activity).clickMenuItem(R.id.menu_sleep_timer);
        idle(Duration.ZERO);
        ((RadioGroup) activity.findViewById(R.id.timer_radio_group)).check(30);
        idle(Duration.ofMinutes(29).plusSeconds(1));
        assertEquals(activity.getString(R.string.tv_will_turn_off), playerToast());
        idle(Duration.ofMinutes(1));
        assertEquals(activity.getString(R.string.tv_turned_off), playerToast());
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
        assertFalse(Preferences.contains("sleeptimer"));
    }
}
