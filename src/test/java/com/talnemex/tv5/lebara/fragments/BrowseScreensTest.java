/*
 * Exercises the browse screens under Robolectric. Each test builds the activity that a page intent
 * names, runs the main looper, and polls until the fragment has loaded from the local backend,
 * which starts once for the class. A good deal of state is process-wide: the backend, the account
 * counter, Preferences' static holders and the app's navigation registries. For that reason the
 * preferences are cleared before each test, and after each test the registries are cleared, page
 * receivers are unregistered and the device type rule is restored. The helpers build on one
 * another: signIn creates an account over HTTP and logs in through AuthManager, movie reads the
 * catalogue through the app's loader, and details opens a movie page with that movie and waits for
 * its access checks.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.activity.ActivityMainLand;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.deeplink.DeeplinkRouter;
import com.talnemex.tv5.lebara.ApplicationLebara;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.activities.ActivityPlayerPort;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.fragments.dialogs.SortDialogFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.navigation.PageLevels;
import com.talnemex.tv5.navigation.PageNavigator;
import com.talnemex.tv5.navigation.PageOpenReceiver;
import com.talnemex.utils.DeviceType;
import com.talnemex.utils.DeviceTypeProvider;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.Preferences;
import com.talnemex.tv5.lebara.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home, movies, details and search screens, opened as the app opens their pages, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationLebara.class)
public class BrowseScreensTest {
    /**
     * Incremented before each signIn, so every call in this class asks the backend for a username
     * no earlier call used.
     */
    private static int accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test of the class, so every test reaches the same backend, either
        // over HTTP or through the app.
        LaunchApp.startBackend();
    }

    /**
     * Drops a process-wide registry or cache that an earlier application of this process filled.
     */
    private static void forget(Class<?>... registries) throws ReflectiveOperationException {
        // Each class must declare a static field named "instance", or getDeclaredField throws
        // NoSuchFieldException; the null target in set is accepted because the field is static.
        for (Class<?> registry : registries) {
            final Field field = registry.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Preferences keeps the first application's preferences for the whole process, while
     * Robolectric makes a new application for each test.
     */
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        // Nulling both static holders makes the next Preferences access build them against this
        // test's application; the names must match Preferences' private fields exactly or the
        // reflection throws.
        for (String name : new String[]{"defaultPrefs", "vodsPrefs"}) {
            final Field field = Preferences.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Runs after the reset, on the application Robolectric made for this test.
        BaseApplication.getInstance().acceptEula();
    }

    /**
     * The app's wiring (AppInitializer) fills process-wide registries, and its page receiver,
     * which takes every page broadcast, stays in the process-wide messenger; other test classes,
     * run under a bare application, expect neither.
     */
    @After
    public void forgetTheWiring() throws ReflectiveOperationException {
        // Clears the navigation and deeplink singletons so that the next application builds them
        // anew.
        forget(PageNavigator.class, PageLevels.class, DeeplinkRouter.class);
        final BroadcastRegistry messenger = BaseApplication.getInstance().getMessenger();
        final Field receivers = messenger.getClass().getDeclaredField("receiverFilters");
        receivers.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from this
        // same map, and iterating its key set while removing could throw
        // ConcurrentModificationException.
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(messenger)).keySet())) {
            if (receiver instanceof PageOpenReceiver) {
                messenger.unregister((PageOpenReceiver) receiver);
            }
        }
        // The platform's own device type rule, as DeviceType starts with it.
        final Constructor<?> rule = Class.forName("com.talnemex.utils.DeviceTypeResolver").getDeclaredConstructor();
        rule.setAccessible(true);
        // setAccessible lets the resolver's no-argument constructor be called even when it isn't
        // public; the fresh instance replaces whatever provider the app installed.
        DeviceType.setProvider((DeviceTypeProvider) rule.newInstance());
    }

    /**
     * Runs every task queued on the main looper, so posted work such as fragment transactions and
     * loader deliveries finishes before the caller asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1500 times, idling the main looper and then sleeping 20 ms, which gives
     * background network work about 30 s in all. The final call checks the condition once more, so
     * a timeout fails the test with an assertion error.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(Class<? extends FragmentActivity> activity, Intent page) {
        // setup() takes the activity through create, start, resume and visible with the page
        // intent. The fragment is read from R.id.container after idling, and a wrong type shows up
        // as a ClassCastException at the caller's assignment.
        final FragmentActivity host = Robolectric.buildActivity(activity, page).setup().get();
        idle();
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The page the app started last, opened in the activity it names.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openNext() throws ClassNotFoundException {
        // Takes the next intent the app recorded as started; when none was started this is null
        // and the next line throws.
        final Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity class comes from the intent's component, so the page opens in the same host
        // the app chose.
        return open((Class<? extends FragmentActivity>) Class.forName(page.getComponent().getClassName()), page);
    }

    /**
     * A new account at the backend, signed in through the app's own login request.
     */
    static String signIn() throws Exception {
        final String user = "browser" + (++accounts) + "@example.com";
        // Because setDoOutput is set and a body is written, HttpURLConnection sends a POST with
        // the form-encoded username and password.
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/users").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + user + "&password=secret1").getBytes("UTF-8"));
        }
        // getResponseCode sends the request; 201 means the backend created the account before the
        // app logs in with it.
        assertEquals(201, connection.getResponseCode());
        final Bundle args = new Bundle();
        args.putString("username", user);
        args.putString("password", "secret1");
        // The login goes through AuthManager's own request with the same credentials, so
        // AuthManager ends up holding the session that later tests read, such as its device token.
        AuthManager.getInstance().buildLoginRequest(BaseApplication.getInstance()).execute(BaseApplication.getInstance(), args);
        return user;
    }

    /**
     * A movie of the catalogue as the app's movies loader (4) delivers it.
     */
    static Movie movie(String id) throws Exception {
        final Bundle args = new Bundle();
        // Only the first 50 catalogue items are searched, so an id beyond them ends in the
        // AssertionError below.
        args.putInt("limit", 50);
        final Loader<Bundle> loader = TvApplication.showHudNow().createLoader(4, BaseApplication.getInstance(), args);
        final Bundle[] result = new Bundle[1];
        // A one-element array serves as the holder the lambda can write into, since captured
        // locals must be effectively final.
        loader.registerListener(4, (l, data) -> result[0] = data);
        loader.startLoading();
        // forceLoad starts a load even if startLoading delivered nothing; await then pumps the
        // main looper until the listener has stored the bundle.
        loader.forceLoad();
        await(() -> result[0] != null);
        for (Movie movie : result[0].<Movie>getParcelableArrayList("items")) {
            if (movie.getId().equals(id)) {
                return movie;
            }
        }
        // The message is the id that wasn't found among the delivered items.
        throw new AssertionError(id);
    }

    /**
     * Keeps the list order, so equality checks against it also check the sort order.
     */
    private static List<String> names(List<Movie> movies) {
        final List<String> names = new ArrayList<>();
        for (Movie movie : movies) {
            names.add(movie.getName());
        }
        return names;
    }

    /**
     * Walks the tree depth-first and joins the text of each visible TextView, each followed by
     * "\n". A view that isn't VISIBLE contributes nothing, subtree included. A TextView ends the
     * descent, and that includes subclasses such as buttons. For example, a group showing "Popular
     * movies (5)" and "See all" yields "Popular movies (5)\nSee all\n".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        final StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * Opens the movie page with the loader's Movie in its "item" extra. It waits until
     * subscription access is known and, for a signed-in device, the movie's own access too; signed
     * out, that second check is skipped. The final idle applies the resulting view changes.
     */
    static MovieDetailsFragment details(String movieId) throws Exception {
        final MovieDetailsFragment details = open(ActivityPlayerPort.class,
                new Intent(PageNames.MOVIE).putExtra("item", movie(movieId)));
        await(() -> details.accessibleForSubscription != null && (details.access != null || !AuthManager.getInstance().hasDeviceToken()));
        idle();
        return details;
    }

    @Test
    public void playButtonShowsForFreeOrAccessibleMoviesAndRentOtherwiseAndACastMemberOpensTheirPage() throws Exception {
        // Shown signed out, so this movie's play button doesn't depend on an account.
        assertEquals(View.VISIBLE, details("m-village").playButton.getVisibility());
        final MovieDetailsFragment monsoon = details("m-monsoon");
        assertEquals(View.GONE, monsoon.playButton.getVisibility());
        ((ViewGroup) monsoon.getView().findViewById(R.id.cast_members_container)).getChildAt(0).performClick();
        idle();
        final PersonMoviesFragment asha = openNext();
        // her movies, newest first, under their years
        await(() -> texts(asha.getView()).startsWith("Asha Verma\n2023\nHarbour Lights\n"));

        final String user = signIn();
        MovieDetailsFragment paid = details("m-monsoon");
        // Signed in but without a rental, this movie still hides play and offers the buy button
        // instead.
        assertEquals(View.GONE, paid.playButton.getVisibility());
        assertEquals(View.VISIBLE, paid.getView().findViewById(R.id.buy).getVisibility());

        BackendServer.grantRental(user, "m-monsoon");
        // The page is opened again so that it reads the rental the backend now holds for this
        // user.
        paid = details("m-monsoon");
        assertEquals(View.VISIBLE, paid.playButton.getVisibility());
        assertEquals(View.GONE, paid.getView().findViewById(R.id.buy).getVisibility());
        assertEquals(View.VISIBLE, paid.getView().findViewById(R.id.paid_label).getVisibility());
    }

    @Test
    public void genreListsItsMoviesSortedAndFilteredAsChosen() throws Exception {
        final GenreMoviesFragment genre = open(ActivityDetailsPort.class,
                new Intent(PageNames.MOVIES_CATEGORY).putExtra("id", "drama"));
        // The drama genre's first load, in its default order, which is by title as asserted.
        await(() -> genre.items != null && genre.items.size() == 6);
        assertEquals(Arrays.asList("Harbour Lights", "Last Train to Leeds", "Letters from Krakow",
                "Monsoon Letters", "Temple Bells", "Village Cricket"), names(genre.items));

        // The dialog opens with "name" as the current choice.
        SortDialogFragment.newInstance("name").show(genre.getChildFragmentManager(), "sort");
        idle();
        final AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) sort.findViewById(R.id.sort_by_title).getParent()).check(R.id.sort_by_rating);
        // Only the positive button applies the choice; the genre then reloads in rating order.
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        await(() -> genre.items != null && genre.items.size() == 6);
        assertEquals(Arrays.asList("Temple Bells", "Monsoon Letters", "Village Cricket",
                "Letters from Krakow", "Last Train to Leeds", "Harbour Lights"), names(genre.items));

        // Only the third argument is given, a list holding 3, and the other two are null; with it
        // the genre narrows to the two movies asserted.
        genre.onFiltersApplied(null, null, new ArrayList<>(Arrays.asList(3)));
        idle();
        await(() -> genre.items != null && genre.items.size() == 2);
        assertEquals(Arrays.asList("Last Train to Leeds", "Harbour Lights"), names(genre.items));
    }

    @Test
    public void searchShowsWhatMatchesTheQueryOrSaysNothingWasFound() throws Exception {
        final ActivityDetailsPort activity = Robolectric.buildActivity(ActivityDetailsPort.class,
                new Intent(PageNames.SEARCH).putExtra("query", "zzz")).setup().get();
        idle();
        final SearchResultsFragment none = (SearchResultsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // An unknown query ends with the empty view shown instead of the list.
        await(() -> none.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("Nothing found for \"zzz\"", ((TextView) none.getView().findViewById(R.id.empty_text)).getText().toString());

        // The query from the search view is trimmed and lower-cased before the page opens.
        TvApplication.showHudNow().sendIntent(new Intent(Intent.ACTION_SEARCH).putExtra("query", " Letters "));
        idle();
        // Read again from the container after the new search, since this fragment carries the
        // query the search view sent.
        final SearchResultsFragment found = (SearchResultsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("letters", found.query);
        final View list = found.getView().findViewById(R.id.list);
        await(() -> list.getVisibility() == View.VISIBLE);
        final String shown = texts(list);
        // Containment is used because the list may hold other matches for "letters" beside this
        // one.
        assertTrue(shown, shown.contains("Letters from Krakow"));
        assertEquals(View.GONE, found.getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void phoneHomeShowsTheHighlightedMoviesOverTheSectionList() throws Exception {
        final HomeFragment home = open(ActivityMainPort.class, new Intent(PageNames.HOME));
        // Both the section data and the list's adapter must be in place before the layout can be
        // checked.
        await(() -> home.sections != null && home.list.getAdapter() != null);
        assertEquals(1, home.container.getChildCount());
        // The landing page highlights three movies and a channel; only movies are highlights.
        assertEquals(3, home.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.list.getVisibility());

        // a phone section holds 4: more in the chosen language lead to all of them
        Preferences.putStringList("languages", Arrays.asList("hi"));
        final HomeFragment hindi = open(ActivityMainPort.class, new Intent(PageNames.HOME));
        await(() -> hindi.sections != null && hindi.list.getAdapter() != null);
        idle();
        final String shown = texts(hindi.list);
        // The total in a section title counts all its movies, and "See all" follows a title only
        // when the section holds more than it shows.
        assertTrue(shown, shown.contains("Popular movies (5)\nSee all\n"));
        hindi.list.findViewById(R.id.see_all).performClick();
        idle();
        // The see-all click starts a grid page, opened here in the activity its intent names.
        final MoviesGridFragment all = openNext();
        await(() -> all.items != null && all.items.size() == 5);
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletHomeShowsOneViewPerSectionTitledWithItsTotal() throws Exception {
        final LandingFragment2 home = open(ActivityMainLand.class, new Intent(PageNames.HOME));
        await(() -> home.sections != null && home.container.getChildCount() > 0);
        // One child view of the container per section.
        assertEquals(home.sections.size(), home.container.getChildCount());
        final String shown = texts(home.container);
        // Only a section with more than the 10 a tablet holds links to a see-all page.
        assertTrue(shown, shown.contains("\nPopular movies (11)\nSee all\nMonsoon Letters\n"));
        // "Aaj News" directly after the title shows that this two-item section has no see-all
        // link.
        assertTrue(shown, shown.contains("\nFree to watch (2)\nAaj News\n"));
    }

    @Test
    public void moviesPageAddsTheRecommendedTabForASignedInUser() throws Exception {
        ViewPager tabs = (ViewPager) open(ActivityMainPort.class, new Intent(PageNames.MOVIES)
                .putExtra("type", "most_popular")).getView().findViewById(R.id.pager);
        // Signed out, the movies page has four tabs and opens on the one the "type" extra names.
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("Most popular", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
        // The indicator's tab labels, in order.
        assertEquals("Home\nNew releases\nMost popular\nGenres\n", texts(((View) tabs.getParent()).findViewById(R.id.pager_indicator)));

        signIn();
        final MoviesFragment movies = open(ActivityMainPort.class, new Intent(PageNames.MOVIES)
                .putExtra("type", "recommendations"));
        tabs = (ViewPager) movies.getView().findViewById(R.id.pager);
        // After sign-in a fifth tab appears, and the "recommendations" type selects it at index 3.
        assertEquals(5, tabs.getAdapter().getCount());
        assertEquals(3, tabs.getCurrentItem());
        // instantiateItem hands back the fragment the adapter already holds for position 3, so its
        // loaded items can be read.
        final RecommendedMoviesFragment recommended = (RecommendedMoviesFragment) tabs.getAdapter().instantiateItem(tabs, 3);
        assertEquals("Recommended", tabs.getAdapter().getPageTitle(3));
        await(() -> recommended.items != null && recommended.items.size() == 11);
    }
}
