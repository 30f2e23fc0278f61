/*
 * Exercises features that are reached by broadcasts and intents rather than by navigation: web
 * links, sharing, search history and console commands, the debug overlay, toasts and alerts,
 * settings and offers. Before each test the EULA is accepted and ActivityLoginPhone is built on
 * the start page, and the tests check dialogs, fragments and started activities against that
 * screen. Intents go out through the HUD returned by TvApplication.showHudNow, and then the main
 * looper is idled so receivers run. Results that arrive off the main thread are waited for by
 * await, which polls a condition while idling, and dialogs are read through ShadowDialog's latest
 * dialog.
 */
package com.talnemex.tv5.lebara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.activity.OfferActivity;
import com.talnemex.baselib.activity.TestActivity;
import com.talnemex.baselib.activity.WebViewActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.parcelables.AdAction;
import com.talnemex.baselib.prefs.ActivityPreferences;
import com.talnemex.tv5.app.AppReceiverSetup;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.activities.ActivityLoginPhone;
import com.talnemex.tv5.lebara.fragments.WebViewFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.widgets.HUDDebug;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Links, sharing, search suggestions, the console and the support tools, reached through the
 * broadcasts and intents the app itself sends, over the start page of the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundTheAppTest {
    /**
     * The start page, built again for each test by openTheStartPage.
     */
    private Activity screen;

    @BeforeClass
    public static void startBackend() throws IOException {
        LaunchApp.startBackend();
    }

    @Before
    public void openTheStartPage() {
        BaseApplication.getInstance().acceptEula();
        // The START action opens the start page directly, without the launcher.
        screen = Robolectric.buildActivity(ActivityLoginPhone.class, new Intent(PageNames.START)).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Tries the condition for up to 600 rounds of 20 ms (about 12 s), idling each round so
        // posted callbacks run; the final assert turns a timeout into a failure.
        for (int i = 0; i < 600 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void send(Intent intent) {
        // Sent through the HUD, the way the app's own components send it, then idled so
        // main-looper handlers have run before the caller checks.
        TvApplication.showHudNow().sendIntent(intent);
        idle();
    }

    private static String shownDialogText() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns empty when there is no dialog or the latest one is dismissed, so await keeps
        // polling instead of failing on null.
        return dialog != null && dialog.isShowing() ? LaunchApp.texts(dialog.getWindow().getDecorView()) : "";
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null when there is none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that has no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void aLinkOpensInAWebPageOverTheScreenOrInTheBrowser() {
        // what an HTML ad's click sends
        send(AdAction.createWebIntent("https://example.com/offer", false).putExtra(Intent.EXTRA_TITLE, "Offer"));
        // With the false flag the link opens in a WebViewFragment over the current screen, found
        // here by its tag.
        final Fragment page = ((ActivityLoginPhone) screen).getSupportFragmentManager().findFragmentByTag("fr_tag_FragmentAdvWebView");
        assertTrue(page instanceof WebViewFragment);
        assertEquals("Offer", ((TextView) page.getView().findViewById(R.id.name)).getText().toString());
        // The WebView is the first child of its container, and its shadow records the URL it was
        // told to load.
        assertEquals("https://example.com/offer", shadowOf((WebView) ((ViewGroup) page.getView().findViewById(R.id.webview_container)).getChildAt(0)).getLastLoadedUrl());

        // a push whose link asks for the browser
        send(AdAction.createWebIntent("http://example.com/news", true));
        // With the true flag, an ACTION_VIEW intent carrying the link as its data goes to the
        // browser instead.
        final Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/news"), browser.getData());

        // the platform's web page activity, as its receiver starts it
        final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .setData(Uri.parse("https://example.com/help")).putExtra(Intent.EXTRA_TITLE, "Help")).setup().get();
        final WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals("https://example.com/help", shadowOf(view).getLastLoadedUrl());
        assertTrue(LaunchApp.texts(web.getWindow().getDecorView()).contains("Help"));
    }

    @Test
    public void sharingAMovieOffersTheAppsThatSendTextWithTheConfiguredSentence() throws Exception {
        final ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        // Registers a single activity that accepts ACTION_SEND of text/plain, so the chooser lists
        // exactly one app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        final IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, sends);

        // what the movie page's share button sends
        send(new Intent("action_share").putExtra("movie", "Rooftop Romance"));
        // The chooser dialog lists its apps in a GridView, which is found by walking the dialog's
        // view tree.
        final GridView apps = grid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(1, apps.getAdapter().getCount());
        // Clicking the only entry starts ACTION_SEND aimed at that app's package, with the share
        // sentence naming the movie.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        final Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.example.chat", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm watching Rooftop Romance on Lebara Play: http://"));

        // what the channel page sends while a programme is on
        send(new Intent("action_share").putExtra("channel", "Lebara One").putExtra("program", "News at Six"));
        final GridView again = grid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        again.performItemClick(again.getChildAt(0), 0, 0);
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm watching News at Six on Lebara One, Lebara Play: "));
    }

    @Test
    public void searchesAreOfferedAgainAndHashCommandsGoToTheConsoleInstead() throws Exception {
        // The stored suggestion is expected trimmed and lower-cased, as the letters result below
        // shows.
        send(new Intent(Intent.ACTION_SEARCH).putExtra("query", " Letters "));
        // A query starting with # goes to the console and is not stored, so a # prefix finds no
        // suggestions.
        send(new Intent(Intent.ACTION_SEARCH).putExtra("query", "#did"));
        final Uri suggestions = Uri.parse("content://com.lebara.lebaraplay/search_suggest_query");
        // The argument works as a prefix: let finds the stored letters.
        try (Cursor offered = screen.getContentResolver().query(suggestions, null, " ?", new String[]{"let"}, null)) {
            assertEquals(1, offered.getCount());
            offered.moveToFirst();
            assertEquals("letters", offered.getString(offered.getColumnIndex("suggest_text_1")));
        }
        try (Cursor offered = screen.getContentResolver().query(suggestions, null, " ?", new String[]{"#"}, null)) {
            assertEquals(0, offered.getCount());
        }
        // the console's answer to #did: the device id, as a message over the screen
        await(() -> shownDialogText().contains(BaseApplication.getInstance().getCasDeviceId()));

        // clearHist empties the stored searches, so the same prefix now finds nothing.
        send(new Intent(Intent.ACTION_SEARCH).putExtra("clearHist", true));
        try (Cursor offered = screen.getContentResolver().query(suggestions, null, " ?", new String[]{"let"}, null)) {
            assertEquals(0, offered.getCount());
        }
    }

    @Test
    public void theDebugOverlayOpensFromTheConsoleAndShowsTheLogOfItsChosenFilter() {
        final BaseApplication app = BaseApplication.getInstance();
        final Intent bind = new Intent(app, HUDDebug.class).putExtra("AUTO_ERASE", 0);
        final HUDDebug overlay = Robolectric.buildService(HUDDebug.class, bind).create().get();
        // Robolectric does not bind to services by itself, so this registers the created overlay's
        // binder for the console's bindService to reach.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, HUDDebug.class), overlay.onBind(bind));

        final ShadowWindowManagerImpl windowManager = Shadow.extract(overlay.getSystemService(Activity.WINDOW_SERVICE));
        // The window count before opening, so the overlay's panel is the view added at this index.
        final int windows = windowManager.getViews().size();
        send(new Intent(Intent.ACTION_SEARCH).putExtra("query", "#dbg"));
        // #dbg binds the overlay, which adds exactly one window.
        assertEquals(windows + 1, windowManager.getViews().size());
        HUDDebug.sendLog(0, "VAST downloaded");
        // Only the message sent with 0 is expected in the panel; the one sent with 1 is filtered
        // out.
        HUDDebug.sendLog(1, "filtered out");
        idle();
        final View panel = windowManager.getViews().get(windows);
        final String log = LaunchApp.texts(panel);
        assertTrue(log, log.contains("VAST downloaded"));
        assertFalse(log, log.contains("filtered out"));

        // typed again, it lets the overlay go
        send(new Intent(Intent.ACTION_SEARCH).putExtra("query", "#dbg"));
        // A second #dbg unbinds the overlay, which leaves one recorded unbound connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        HUDDebug.sendLog(0, "after closing");
        idle();
        // Once unbound, the panel gets no more log lines.
        assertFalse(LaunchApp.texts(panel).contains("after closing"));
    }

    @Test
    public void toastsAlertsAndTheNoInternetNoticeShowOverTheScreen() throws Exception {
        // MAIN_NOTIF with a message shows that message as a toast.
        send(new Intent(AppReceiverSetup.MAIN_NOTIF).putExtra("message", "Saved"));
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // show_error opens a dialog with the given title and message.
        send(new Intent("show_error").putExtra("title", "Error").putExtra("message", "Try again later"));
        await(() -> shownDialogText().contains("Try again later"));
        // Dismissed so that the later checks read the no-internet notice and not this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // no network when the app looks 3 s after its start, and still none 5 s later
        final ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Advancing the looper 9 s covers the check at 3 s and the recheck 5 s after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        await(() -> shownDialogText().contains(screen.getString(R.string.no_internet_connection_title)));
    }

    @Test
    public void theSettingsBroadcastOpensThePreferencesWithLanguageAndPlayer() {
        // .activity_set is expected to start ActivityPreferences from the current screen.
        send(new Intent(".activity_set"));
        final Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPreferences.class.getName(), started.getComponent().getClassName());
        final PreferenceActivity prefs = Robolectric.buildActivity(ActivityPreferences.class, started).setup().get();
        // Both preferences are found by keys taken from string resources.
        assertNotNull(prefs.findPreference(screen.getString(R.string.switch_language)));
        assertNotNull(prefs.findPreference(screen.getString(R.string.switch_player)));
    }

    @Test
    public void anOfferShowsItsTextUntilAcceptedAndTheTestScreenHasItsSearch() {
        final Intent offer = new Intent(screen, OfferActivity.class)
                .putExtra(Intent.EXTRA_TITLE, "Spring offer").putExtra(Intent.EXTRA_TEXT, "<p>Two films for one</p>");
        final OfferActivity shown = Robolectric.buildActivity(OfferActivity.class, offer).setup().get();
        // An offer not yet accepted stays open and shows its HTML text.
        assertFalse(shown.isFinishing());
        assertTrue(LaunchApp.texts(shown.getWindow().getDecorView()).contains("Two films for one"));
        shown.findViewById(android.R.id.button1).performClick();
        // button1 accepts the offer, which is then stored under its title.
        assertTrue(BaseApplication.getInstance().isOfferAccepted("Spring offer"));
        // Launched again after acceptance, the offer finishes at once.
        assertTrue(Robolectric.buildActivity(OfferActivity.class, offer).setup().get().isFinishing());

        final TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The test screen's options menu holds the search item.
        assertNotNull(shadowOf(test).getOptionsMenu().findItem(R.id.menu_search));
    }
}
