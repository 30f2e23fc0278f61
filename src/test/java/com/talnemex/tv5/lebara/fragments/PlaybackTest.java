package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Xml;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lebara.lebaraplay.R;
import com.talnemex.app.XmlExchangeManager;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.fragments.VodControlsFragment;
import com.talnemex.tv.player.DelegatingPlayer;
import com.talnemex.tv.player.PlayerTrackInfo;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.tv5.lebara.ApplicationLebara;
import com.talnemex.tv5.lebara.activities.ActivityPlayerPort;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.xmlexchange.LibXmlExchange;
import com.talnemex.xmlexchange.XmlManager;
import com.talnemex.tv5.lebara.LaunchApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParserFactory;

import stubserver.AdServer;

import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.await;
import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.movie;
import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.idle;
import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play on the movie page: the stream from the backend stand-in in the player, on the engine the
 * player filters choose (the native one), after a pre-roll from the ad stand-in when an ads host
 * is configured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationLebara.class, shadows = PlaybackTest.JdkSaxXml.class)
public class PlaybackTest {
    private static AdServer ads;
    private ActivityController<ActivityPlayerPort> page;

    /**
     * android.util.Xml parses with the platform's native Expat, which Robolectric lacks: the JDK's
     * SAX parser drives the app's handler in its place.
     */
    @Implements(Xml.class)
    public static class JdkSaxXml {
        @Implementation
        protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
            final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            final XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            final InputSource source = new InputSource(in);
            source.setEncoding(encoding.name().replace('_', '-'));
            reader.parse(source);
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        LaunchApp.startBackend();
        // The ads host that the backend hands out (api_config).
        ads = new AdServer(8091, Paths.get("stubs/stubserver"));
    }

    @AfterClass
    public static void stopAds() {
        ads.stop();
    }

    /**
     * LibXmlExchange makes its manager once per process, for the application of the first test
     * that loads it, while Robolectric makes an application for each test: the manager gets the
     * exchange this application would have made, as a new process does.
     */
    @Before
    public void exchangeForThisApplication() throws Exception {
        new BrowseScreensTest().freshPreferences();
        final BaseApplication app = BaseApplication.getInstance();
        final Field context = XmlExchangeManager.class.getDeclaredField("context");
        context.setAccessible(true);
        if (context.get(LibXmlExchange.getManager().getParser()) != app) {
            final XmlExchangeManager exchange = new XmlExchangeManager(app);
            final Field core = XmlManager.class.getDeclaredField("coreManager");
            core.setAccessible(true);
            core.set(LibXmlExchange.getManager(), exchange);
            exchange.registerReceivers(app);
            exchange.initialize();
        }
    }

    /**
     * The page is left, as the user leaves it, so its player lets the stream go.
     */
    @After
    public void leaveThePage() throws Exception {
        page.pause().stop().destroy();
        idle();
        new BrowseScreensTest().forgetTheWiring();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The movie page with its player's surface made, as the window system makes it on a device;
     * play is pressed and the pre-roll is awaited.
     */
    private MovieDetailsFragment playOnMoviePage(String movieId) throws Exception {
        page = Robolectric.buildActivity(ActivityPlayerPort.class,
                new Intent(PageNames.MOVIE).putExtra("item", movie(movieId))).setup();
        idle();
        final MovieDetailsFragment details = (MovieDetailsFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> details.accessibleForSubscription != null);
        final ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
                details.playerFragment.getView().findViewById(R.id.video))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        details.playButton.performClick();
        final Callable<Boolean> preRoll = () -> details.playerFragment.getChildFragmentManager().findFragmentById(R.id.control) instanceof VideoAdvFragment
                && details.playerFragment.isPlaying2();
        // Where a saved position is offered, Back puts the page's Play back, which offers it
        // again; then Resume is chosen.
        final Callable<Boolean> resumeOffered = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        await(() -> preRoll.call() || resumeOffered.call());
        if (resumeOffered.call()) {
            ShadowDialog.getLatestDialog().onBackPressed();
            idle();
            assertTrue(details.playButton.isShown());
            details.playButton.performClick();
            await(resumeOffered);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        await(preRoll);
        return details;
    }

    @Test
    public void playPreparesTheMovieStreamAndPlaysItOnceThePreRollHasEnded() throws Exception {
        final MovieDetailsFragment details = playOnMoviePage("m-village");
        // The pre-roll plays to its end (the native stand-in plays every source for a minute).
        idleFor(61);
        await(() -> details.playerFragment.getParams() != null && details.playerFragment.isPlaying2());
        assertTrue(details.playerFragment.getParams().containsKey("heartbeat"));
        // The native engine's video tracks, read once the stream is prepared.
        assertTrue(details.playerFragment.hasBandwidthOptions());
        final int position = details.playerFragment.getCurrentPosition();
        idleFor(10);
        assertTrue(details.playerFragment.isPlaying2());
        assertEquals(position + 10000, details.playerFragment.getCurrentPosition());

        // A tap on the video shows its controls; paused, the heartbeat reports where it stopped.
        final View video = details.playerFragment.getView().findViewById(R.id.video);
        tap(video);
        View controls = details.playerFragment.getChildFragmentManager().findFragmentById(R.id.control).getView();
        for (int button : new int[]{R.id.pause, R.id.stop, R.id.fullscreen}) {
            assertTrue(controls.findViewById(button).isShown());
        }
        controls.findViewById(R.id.pause).performClick();
        await(() -> !details.playerFragment.isPlaying2());
        final int paused = details.playerFragment.getPosition();
        idleFor(30);
        assertEquals(paused, details.playerFragment.getCurrentPosition());
        // The controls have hidden themselves meanwhile: a tap, and Play plays on from there.
        tap(video);
        controls = details.playerFragment.getChildFragmentManager().findFragmentById(R.id.control).getView();
        controls.findViewById(R.id.play).performClick();
        await(details.playerFragment::isPlaying2);
        final int resumed = details.playerFragment.getCurrentPosition();
        final long resumedAt = SystemClock.uptimeMillis();
        assertTrue(resumed >= paused && resumed < paused + 1000);
        idleFor(10);
        assertEquals(resumed + SystemClock.uptimeMillis() - resumedAt, details.playerFragment.getCurrentPosition());

        // In full screen a tap shows the VOD controls, and the menu offers the stream's qualities.
        controls.findViewById(R.id.fullscreen).performClick();
        idle();
        tap(video);
        assertTrue(details.playerFragment.getChildFragmentManager().findFragmentById(R.id.control_expanded) instanceof VodControlsFragment);
        final Menu menu = ((Toolbar) page.get().findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_select_bandwidth).isVisible());
        menu.performIdentifierAction(R.id.menu_select_bandwidth, 0);
        idle();
        final ViewGroup choices = details.playerFragment.getChildFragmentManager().findFragmentById(R.id.control_expanded)
                .getView().findViewById(R.id.bandwidths_radio_group);
        assertEquals(2, choices.getChildCount());
        assertEquals("640x360", ((TextView) choices.getChildAt(1)).getText().toString());
        choices.getChildAt(1).performClick();
        idle();
        // The native engine now plays that track.
        final Field engine = FragmentPlayer.class.getDeclaredField("player");
        engine.setAccessible(true);
        for (PlayerTrackInfo track : ((DelegatingPlayer) engine.get(details.playerFragment)).getTrackInfo()) {
            assertEquals(track.getResolution().equals("640x360"), track.isPlayback());
        }
        assertTrue(details.playerFragment.isPlaying2());
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    @Test
    public void preRollPlaysFirstCanBeSkippedAfterItsOffsetAndReportsToTheAdServer() throws Exception {
        // Signed in, so the backend keeps where the movie was left.
        signIn();
        final MovieDetailsFragment details = playOnMoviePage("m-letters");
        // The ad request carries the advertising id the app got as it started.
        final String ifa = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getInstance()).getId();
        final String requests = ads.vastRequests().toString();
        assertTrue(requests, requests.contains("placement=m-letters") && requests.contains("ifa=" + ifa));
        // The content's stream waits while the ad plays.
        assertEquals(null, details.playerFragment.getParams());
        final View skip = details.playerFragment.getView().findViewById(R.id.skip_btn);
        assertFalse(skip.isEnabled());
        idleFor(6);
        assertTrue(skip.isEnabled());
        skip.performClick();

        await(() -> details.playerFragment.getParams() != null && details.playerFragment.isPlaying2());
        assertTrue(details.playerFragment.getParams().containsKey("heartbeat"));
        assertFalse(details.playerFragment.getChildFragmentManager().findFragmentById(R.id.control) instanceof VideoAdvFragment);
        // The placement is the movie's id; the impression carries a random number.
        await(() -> ads.trackingCalls().stream().filter(call -> call.contains("placement=m-letters")).count() == 5);
        final String calls = ads.trackingCalls().toString();
        for (String event : new String[]{"wrapper-impression", "impression", "wrapper-start", "start", "skip"}) {
            assertTrue(calls, calls.contains("/track/" + event + "?placement=m-letters"));
        }

        // Watched a while, the position goes with the heartbeat (every 30 s of real time); Resume
        // on the page opened again plays on from there.
        idleFor(40);
        final int watched = details.playerFragment.getCurrentPosition();
        Thread.sleep(32000);
        page.pause().stop().destroy();
        idle();
        final MovieDetailsFragment again = playOnMoviePage("m-letters");
        idleFor(61);
        await(() -> again.playerFragment.getParams() != null && again.playerFragment.isPlaying2());
        assertTrue(again.playerFragment.getCurrentPosition() >= watched);
    }
}
