/*
 * Drives the app's first-run path under Robolectric: EULA, what's new, start page, language choice
 * and home. The backend is started once per class through LaunchApp. Accounts are created by
 * direct HTTP calls to the backend on port 8765 and then signed in through AuthManager's own login
 * request. Every call of signIn makes a new user, named with a nanosecond stamp. Other tests build
 * ActivityLoginPhone from the intent the launcher starts, then check fragment changes, sign-out
 * through the HUD broadcast, and the events and screens recorded on Localytics. Event counts are
 * taken from the list size before each action, since the list may already hold earlier entries.
 */
package com.talnemex.tv5.lebara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lebara.lebaraplay.R;
import com.localytics.android.Localytics;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.activities.ActivityLoginPhone;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.fragments.LanguagesFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.Preferences;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app as it starts (ApplicationLebara with its AppInitializer wiring, then the launcher from
 * the manifest) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // The backend must be up before any activity in this class sends requests.
        LaunchApp.startBackend();
    }

    /**
     * A new account at the backend, signed in through the app's own login request.
     */
    private static void signIn() throws IOException {
        // nanoTime keeps account names apart between calls and runs against the same backend.
        final String user = "viewer" + System.nanoTime() + "@example.com";
        assertEquals(201, backend("POST", "users", "username=" + user + "&password=secret1"));
        final Bundle args = new Bundle();
        args.putString("username", user);
        args.putString("password", "secret1");
        // The next assertions check hasDeviceToken right after this returns, so the login is
        // expected to be complete by then.
        AuthManager.getInstance().buildLoginRequest(BaseApplication.getInstance()).execute(BaseApplication.getInstance(), args);
    }

    private static int backend(String method, String path, String form) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/" + path).openConnection();
        connection.setRequestMethod(method);
        // setDoOutput makes the connection send the form as the request body, for PUT as well as
        // POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reading the response code sends the request and waits for the status; the response body
        // is not read.
        return connection.getResponseCode();
    }

    /**
     * The page the launcher hands over to once the EULA is accepted and what's new seen.
     */
    private static Intent launch() {
        // Both flags are set first so the launcher skips its EULA and what's-new screens and
        // starts the next page straight away.
        BaseApplication.getInstance().acceptEula();
        BaseApplication.getInstance().markNewFeaturesSeen();
        final ActivityEulaLebara launcher = Robolectric.buildActivity(ActivityEulaLebara.class).setup().get();
        // The intent is returned rather than run, so each caller builds the target activity from
        // it.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void startShowsTheEulaThenWhatsNewThenTheStartPageThenTheLanguagesThenHomeWithItsSections() throws IOException {
        // Nothing is accepted yet, so the first launch shows the EULA; button1 is the dialog's
        // positive button.
        assertTrue(LaunchApp.texts(LaunchApp.launch().getWindow().getDecorView()).contains("End User License Agreement"));
        LaunchApp.current.findViewById(android.R.id.button1).performClick();
        final String features = LaunchApp.texts(LaunchApp.settle().getWindow().getDecorView());
        assertTrue(features, features.contains("Live TV\nWatch live channels"));
        // Skip ends what's new as Close does, and stores it as seen.
        LaunchApp.current.findViewById(R.id.skip_button).performClick();
        Intent page = LaunchApp.settle().getIntent();
        assertFalse(BaseApplication.getInstance().hasNewFeatures());
        // The start page is ActivityLoginPhone, opened in init-flow mode.
        assertEquals(PageNames.START, page.getAction());
        assertEquals(ActivityLoginPhone.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("is_init_flow", false));

        signIn();
        assertTrue(AuthManager.getInstance().hasDeviceToken());
        // Once signed in with no languages stored, the launch goes to language suggestion instead
        // of home.
        assertEquals(PageNames.LANGUAGE_SUGGESTION, LaunchApp.launch().getIntent().getAction());

        // A locally stored language list is enough for the next launch to reach home.
        Preferences.putStringList("languages", Collections.singletonList("en"));
        final Activity home = LaunchApp.launch();
        assertEquals(PageNames.HOME, home.getIntent().getAction());
        assertEquals(ActivityMainPort.class, home.getClass());
        final String shown = LaunchApp.texts(home.getWindow().getDecorView());
        // The expected text puts a section heading with its count directly before its first title.
        assertTrue(shown, shown.contains("Popular movies (2)\nRooftop Romance\n"));
    }

    @Test
    public void skipOnTheStartPageAsksForLanguagesUnlessTheAccountHasThem() throws Exception {
        // Without an account, skip replaces the start page's content with LanguagesFragment.
        LoginActivity login = Robolectric.buildActivity(ActivityLoginPhone.class, launch()).setup().get();
        login.findViewById(R.id.skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LanguagesFragment);

        signIn();
        // The languages are set only on the backend, so the app must fetch them from the account
        // to decide where skip leads.
        assertEquals(200, backend("PUT", "users/me/content_languages",
                "access_token=" + AuthManager.getInstance().getDeviceToken() + "&iso2_codes[]=en"));
        login = Robolectric.buildActivity(ActivityLoginPhone.class,
                new Intent(PageNames.START).putExtra("is_init_flow", true)).setup().get();
        login.findViewById(R.id.skip).performClick();
        Intent home = null;
        // Polls up to 300 times, 50 ms apart (about 15 s), idling the looper so background work
        // can post the start of home; if nothing starts, home stays null and getAction fails the
        // test.
        for (int i = 0; i < 300 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(login).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(PageNames.HOME, home.getAction());
        // Languages fetched from the account are expected to count as set locally.
        assertFalse(LanguageManager.getInstance().isLanguageUnset());
    }

    @Test
    public void signingOutFromTheDrawerDropsTheTokenAndTheProfileAndStartsOver() throws IOException {
        signIn();
        Preferences.putStringList("languages", Collections.singletonList("en"));
        final ActivityMainPort home = Robolectric.buildActivity(ActivityMainPort.class, launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // what the drawer's sign-out item sends
        TvApplication.showHudNow().sendIntent(new Intent("sign_out"));
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-out is expected to drop the token and reset the analytics profile to Anonymous,
        // with the install id as customer id.
        assertFalse(AuthManager.getInstance().hasDeviceToken());
        assertEquals("Anonymous", Localytics.profile.get("User Type"));
        assertEquals(Localytics.getInstallId(), Localytics.customerId);
        // The home screen then starts the init flow again at the start page.
        final Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(PageNames.START, start.getAction());
        assertTrue(start.getBooleanExtra("is_init_flow", false));
    }

    @Test
    public void signUpGoesToTheLanguagesWithTheFreeMovieNextAndEndsItsJoinUpBackAtStart() {
        final LoginActivity login = Robolectric.buildActivity(ActivityLoginPhone.class, launch()).setup().get();
        // Events tagged before this point are skipped by countOf.
        final int events = Localytics.events.size();

        login.findViewById(R.id.start_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment languages = login.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(languages instanceof LanguagesFragment);
        assertEquals(PageNames.LANGUAGE_SUGGESTION, languages.getArguments().getString("key_page_tag"));
        assertEquals(PageNames.FREE_TRIAL, languages.getArguments().getString("next_action"));
        assertTrue(languages.getArguments().getBoolean("is_init_flow"));

        // Back from the languages page ends the sign-up flow and tags Join Up exactly once.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, countOf("Join Up", events));
    }

    @Test
    public void pagesAreTaggedWithTheirTitlesInASessionOpenedOnLaunch() {
        final int events = Localytics.events.size();
        final LoginActivity login = Robolectric.buildActivity(ActivityLoginPhone.class, launch()).setup().get();
        // Launching the start page is expected to open an analytics session and tag App Launch
        // once.
        assertTrue(Localytics.sessionOpen);
        assertEquals(1, countOf("App Launch", events));
        // The last tagged screen name is the title of the page now shown.
        assertEquals("SignIn SignUp", Localytics.screens.get(Localytics.screens.size() - 1));

        login.findViewById(R.id.start_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sign In", Localytics.screens.get(Localytics.screens.size() - 1));
    }

    /**
     * Counts entries named event from index from to the end of the list; from must not exceed the
     * current size, or subList throws.
     */
    private static int countOf(String event, int from) {
        int count = 0;
        for (Map.Entry<String, Map<String, String>> tagged : Localytics.events.subList(from, Localytics.events.size())) {
            if (tagged.getKey().equals(event)) {
                count++;
            }
        }
        return count;
    }
}
