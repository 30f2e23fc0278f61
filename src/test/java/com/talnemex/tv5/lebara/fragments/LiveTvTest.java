/*
 * Exercises the live TV pages, the guide, the channel and event pages and my page against the
 * local backend. Each check compares a screen with what the backend's REST API returns for the
 * same data, which is read directly through HttpURLConnection and Gson. Tests open an activity
 * with a page action and extras, find the shown fragment by type through nested fragment managers,
 * and poll with BrowseScreensTest.await until it has loaded. Signed-in tests reuse
 * BrowseScreensTest.signIn and append AuthManager's device token as an access_token query to read
 * the account's favourites, reminders and watch state.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.activity.BaseActivity;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.activities.ActivityPlayerPort;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.DateUtils2;
import com.talnemex.tv5.lebara.LaunchApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live TV pages and my page as the app opens them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * Every helper appends a path to this base. The heartbeat URL later is cut down to a path by
     * dropping this prefix, so the backend's absolute URLs must start with it.
     */
    private static final String API = "http://127.0.0.1:8765/api/v1/";
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;

    @BeforeClass
    public static void startBackend() throws Exception {
        LaunchApp.startBackend();
    }

    @Before
    public void acceptEula() {
        // Accepted on each test's new application.
        BaseApplication.getInstance().acceptEula();
        // The framework's clock (DateUtils.isToday) reads the real time, as the app's does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * A GET whose whole body is parsed as one JSON object; an error status makes openStream throw,
     * which fails the test.
     */
    private static JsonObject get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(API + path).openStream(), "UTF-8")) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /**
     * Returns only the status; getResponseCode is what sends the request, and the body is never
     * read.
     */
    private static int send(String method, String path) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
        connection.setRequestMethod(method);
        return connection.getResponseCode();
    }

    private static JsonArray events(String channelId, long from, long to) throws Exception {
        // Both bounds are formatted by DateUtils2.format2 and then URL-encoded, so the formatted
        // characters survive the query string; at most 100 events come back.
        return get("epg/events?limit=100&channels=" + channelId + "&from_date=" + URLEncoder.encode(DateUtils2.format2(from), "UTF-8")
                + "&to_date=" + URLEncoder.encode(DateUtils2.format2(to), "UTF-8")).getAsJsonArray("events");
    }

    /**
     * The backend's programme on air at a time, then the next one (within twelve hours, as the
     * stand-in's longest programme runs nine).
     */
    private static Event[] onAirAndNext(String channelId, long time) throws Exception {
        final JsonArray events = events(channelId, time, time + 12 * HOUR);
        // The first event is taken as the one on air at the time and the second as the next; fewer
        // than two events throws IndexOutOfBoundsException.
        return new Event[]{new Gson().fromJson(events.get(0), Event.class), new Gson().fromJson(events.get(1), Event.class)};
    }

    /**
     * The backend's first count channels, in its order, as parcelable Channel objects.
     */
    private static ArrayList<Channel> channels(int count) throws Exception {
        final ArrayList<Channel> result = new ArrayList<>();
        for (JsonElement item : get("channels?limit=" + count).getAsJsonArray("channels")) {
            result.add(new Gson().fromJson(item, Channel.class));
        }
        return result;
    }

    /**
     * Today's local midnight in the default time zone; the guide scale and the day's programme
     * count are measured from it.
     */
    private static long midnight() {
        final Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * A new account at the backend, signed in through the app's own login request; its token as a
     * query.
     */
    private static String signIn() throws Exception {
        BrowseScreensTest.signIn();
        // Returned with its leading "?", so callers append further parameters with "&".
        return "?access_token=" + AuthManager.getInstance().getDeviceToken();
    }

    private static BaseActivity open(Class<? extends BaseActivity> host, String page, Bundle extras) {
        // The extras are copied into the page intent, and setup() takes the activity through to
        // resumed.
        return Robolectric.buildActivity(host, new Intent(page).putExtras(extras)).setup().get();
    }

    /**
     * The shown fragment of the type, pages of pagers included.
     */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth-first over every fragment. A fragment of the type counts only when its
        // user-visible hint is set, which a pager gives only to its current page, so a
        // neighbouring page is skipped. Otherwise the search descends into that fragment's
        // children. Null entries in the list are skipped, and the result is null when nothing
        // matches.
        for (Fragment fragment : manager.getFragments()) {
            final T found = type.isInstance(fragment) && fragment.getUserVisibleHint() ? type.cast(fragment)
                    : fragment == null ? null : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void liveTvListsEachChannelWithTheProgrammeOnAirAndTheNext() throws Exception {
        final BaseActivity activity = open(ActivityMainPort.class, PageNames.CHANNELS, new Bundle());
        final int genres = get("channels/genres").getAsJsonArray("genres").size();
        // The pager exists only once the page has loaded its genres, so the view is looked up
        // again on every poll.
        await(() -> activity.findViewById(R.id.pager) != null && ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        final ViewPager tabs = (ViewPager) activity.findViewById(R.id.pager);
        // One "all channels" tab plus one tab per genre the backend lists.
        await(() -> tabs.getAdapter().getCount() == 1 + genres);
        assertEquals(activity.getString(R.string.all_channels), tabs.getAdapter().getPageTitle(0));

        final TrackedChannelsFragment list = find(activity.getSupportFragmentManager(), TrackedChannelsFragment.class);
        // Waits until the first row shows a programme title, not just until it is laid out.
        await(() -> list.recyclerView.getChildCount() > 0
                && ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.cast_name)).length() > 0);
        final long now = System.currentTimeMillis();
        final Event[] expected = onAirAndNext(list.items.get(0).getId(), now);
        // The list asks for the programmes from the start of this hour to three hours on, so the
        // next one shows only when it starts before that.
        final Calendar hour = Calendar.getInstance();
        hour.setTimeInMillis(now);
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        // For example, at 14:40 the window ends at 17:00, so a next programme starting at 16:30 is
        // expected and one starting at 17:15 gives "".
        final String next = expected[1].getStartDate().getTime() < hour.getTimeInMillis() + 3 * HOUR ? expected[1].getTitle() : "";
        final View row = list.recyclerView.getChildAt(0);
        assertEquals(expected[0].getTitle(), ((TextView) row.findViewById(R.id.cast_name)).getText().toString());
        assertEquals(next, ((TextView) row.findViewById(R.id.next_cast_name)).getText().toString());
    }

    @Test
    public void guidePlacesNowAndTheProgrammesOnTheHourScaleAndGoesBackToNow() throws Exception {
        final Bundle extras = new Bundle();
        // Two channels, so the two rows below can each be checked.
        extras.putParcelableArrayList("channels", channels(2));
        final BaseActivity activity = open(ActivityDetailsPort.class, PageNames.CHANNEL_GUIDE, extras);
        final TvGuideFragment guide = find(activity.getSupportFragmentManager(), TvGuideFragment.class);
        await(() -> find(guide.getChildFragmentManager(), ProgramGridFragment.class) != null);
        final ProgramGridFragment grid = find(guide.getChildFragmentManager(), ProgramGridFragment.class);
        // Today's page follows the configured number of earlier days, so its index equals that
        // count.
        assertEquals(activity.getResources().getInteger(R.integer.schedule_days_before),
                ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The second row's visible timeline shows that both rows have their programmes.
        await(() -> grid.listView.getChildCount() == 2
                && ((ChannelRowHolder) grid.listView.getChildAt(1).getTag()).timeline.getVisibility() == View.VISIBLE);

        // The scale starts half an hour before midnight: now lies (now - midnight + 30 min) hours in.
        final long now = System.currentTimeMillis();
        final int hourWidth = activity.getResources().getDimensionPixelSize(R.dimen.timeline_hour_width);
        // For example, at 14:15 that is 14.25 h plus 0.5 h, so 14.75 hours; with a 200 px hour
        // that is 2950 px. Multiplying before dividing keeps the minutes in long arithmetic.
        final int nowPosition = (int) ((now - midnight() + HOUR / 2) * hourWidth / HOUR);
        // Today's grid opens with now in view.
        final int shown = grid.horizontalScroll.getScrollX();
        // The position of now must fall inside the visible scroll window.
        assertTrue(shown + " " + nowPosition, shown <= nowPosition && nowPosition <= shown + grid.horizontalScroll.getWidth());
        final View marker = grid.getView().findViewById(R.id.current_time);
        assertEquals(View.VISIBLE, marker.getVisibility());
        // The tolerance is one minute's width.
        assertEquals(nowPosition, ((ViewGroup.MarginLayoutParams) marker.getLayoutParams()).leftMargin, hourWidth / 60);
        for (int i = 0; i < 2; i++) {
            final ChannelRowHolder row = (ChannelRowHolder) grid.listView.getChildAt(i).getTag();
            // Each row's current programme must equal the one the backend reports on air for that
            // row's channel.
            assertEquals(onAirAndNext(((Channel) row.channelView.getTag()).getId(), now)[0], row.timeline.getCurrentEvent());
            assertEquals(nowPosition, row.timeline.getPosition(now), 1);
        }

        // Scrolled to the start first, so the "on now" item has to move the grid.
        grid.horizontalScroll.scrollTo(0, 0);
        guide.onOptionsItemSelected(new RoboMenuItem(R.id.on_now));
        await(() -> grid.timelineOffset > 0);
        // "On now" puts now half an hour from the left edge, so in the example above the offset is
        // 2950 - 100 = 2850 px.
        assertEquals(nowPosition - hourWidth / 2, grid.timelineOffset, hourWidth / 60);

        // The rows follow the scroll: a tap at the now line, over the middle of the first row, opens
        // the page of that row's programme on air.
        final ChannelRowHolder row = (ChannelRowHolder) grid.listView.getChildAt(0).getTag();
        final Event onAir = onAirAndNext(((Channel) row.channelView.getTag()).getId(), now)[0];
        final View touch = grid.getView().findViewById(R.id.touch_handler);
        final int[] touchAt = new int[2];
        final int[] rowAt = new int[2];
        touch.getLocationInWindow(touchAt);
        row.timeline.getLocationInWindow(rowAt);
        // The row's left edge relative to the touch view, plus now's position in the row, minus
        // the scroll offset, because the rows are drawn shifted by timelineOffset.
        final float x = rowAt[0] - touchAt[0] + row.timeline.getPosition(now) - grid.timelineOffset;
        final float y = rowAt[1] - touchAt[1] + row.timeline.getHeight() / 2f;
        final long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap.
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        BrowseScreensTest.idle();
        final Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PageNames.EVENT, opened.getAction());
        // The opened page carries the very programme on air in the tapped row.
        assertEquals(onAir, opened.getParcelableExtra("event"));
    }

    @Test
    public void channelPageByIdShowsTheDaysAndKeepsTheFavourite() throws Exception {
        final String token = signIn();
        final Channel channel = channels(1).get(0);
        final Bundle extras = new Bundle();
        extras.putString("id", channel.getId());
        // Opened by id alone, so the page must fetch the channel itself.
        final BaseActivity activity = open(ActivityDetailsPort.class, PageNames.CHANNEL, extras);
        final DataFragment page = find(activity.getSupportFragmentManager(), DataFragment.class);
        await(() -> find(page.getChildFragmentManager(), DailyCastsFragment.class) != null);
        // The title comes from the backend's channel name.
        assertEquals(channel.getName(), page.title);
        final ViewPager days = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(activity.getResources().getInteger(R.integer.schedule_days_total), days.getAdapter().getCount());
        // The day tabs open on today.
        assertEquals(activity.getString(R.string.today), days.getAdapter().getPageTitle(days.getCurrentItem()));

        final DailyCastsFragment today = find(page.getChildFragmentManager(), DailyCastsFragment.class);
        await(() -> today.castsList.getAdapter() != null);
        // Today's list holds as many rows as the backend has events from midnight to 24 hours
        // later.
        assertEquals(events(channel.getId(), midnight(), midnight() + 24 * HOUR).size(), today.castsList.getAdapter().getItemCount());

        // The day's last programme on air comes into view from the top, though no row follows it.
        final LinearLayoutManager rows = (LinearLayoutManager) today.castsList.getLayoutManager();
        // Scrolled to the top first, so the later scroll has to bring the last row in from above
        // the view.
        today.castsList.scrollToPosition(0);
        await(() -> rows.findFirstVisibleItemPosition() == 0);
        final int last = today.castsList.getAdapter().getItemCount() - 1;
        // Run directly rather than posted, so the scroll starts now.
        new ScrollToEventRunnable(today, last).run();
        await(() -> rows.findLastVisibleItemPosition() == last);

        // Not a favourite yet: adding goes to the backend, and the day tabs then offer removal.
        await(() -> Boolean.FALSE.equals(page.getFavoriteState()));
        final View add = today.getView().findViewById(R.id.favorites_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        await(() -> Boolean.TRUE.equals(page.getFavoriteState()));
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.favorites_remove).getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        // The new account holds exactly the one favourite that this click added.
        assertEquals(1, get("users/me/favorites/channels" + token).getAsJsonArray("channels").size());
    }

    @Test
    public void eventPageSetsAndRemovesAReminderKeptByTheBackend() throws Exception {
        final String token = signIn();
        Channel channel = null;
        for (Channel c : channels(10)) {
            // Keeps the first free channel among the first ten.
            channel = channel == null && c.isFree() ? c : channel;
        }
        final Bundle extras = new Bundle();
        extras.putParcelable("channel", channel);
        // The next programme, which hasn't started yet, so the page offers a reminder for it.
        extras.putParcelable("event", onAirAndNext(channel.getId(), System.currentTimeMillis())[1]);

        BaseActivity activity = open(ActivityPlayerPort.class, PageNames.EVENT, extras);
        final View set = activity.findViewById(R.id.set_reminder);
        await(() -> set.getVisibility() == View.VISIBLE);
        set.performClick();
        final View remove = activity.findViewById(R.id.remove_reminder);
        await(() -> remove.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, set.getVisibility());
        // The reminder is stored at the backend for this account.
        assertEquals(1, get("users/me/reminders" + token).getAsJsonArray("reminders").size());

        // A new page for the same event asks the backend and finds the reminder.
        activity = open(ActivityPlayerPort.class, PageNames.EVENT, extras);
        final View removeAgain = activity.findViewById(R.id.remove_reminder);
        await(() -> removeAgain.getVisibility() == View.VISIBLE);
        removeAgain.performClick();
        final View setAgain = activity.findViewById(R.id.set_reminder);
        await(() -> setAgain.getVisibility() == View.VISIBLE);
        // Removing it empties the account's reminders at the backend.
        assertEquals(0, get("users/me/reminders" + token).getAsJsonArray("reminders").size());
    }

    @Test
    public void myPageShowsThePartWatchedMovieAndRemovesTheSelectedOnesFromTheWatchlist() throws Exception {
        final String token = signIn();
        final String movieId = get("movies?limit=1").getAsJsonArray("movies").get(0).getAsJsonObject().get("id").getAsString();
        // Puts the first catalogue movie on this account's watchlist, which is the one item
        // MyMoviesFragment later lists.
        assertEquals(200, send("PUT", "users/me/favorites/movies/" + movieId + token));
        // The token query plus this app's device id; the stream and heartbeat requests below are
        // made for this device.
        final String device = token + "&device_id=" + TvApplication.showHudNow().getCasDeviceId();
        // Registers the device for the account before any stream is requested.
        assertEquals(200, send("POST", "devices" + device));
        // Letters from Krakow watched to the end: My viewing shows it without its empty text, and keeps the count over a tab round trip.
        get("movies/m-letters/stream" + device);
        final BaseActivity history = open(ActivityMainPort.class, PageNames.MY_PAGE, new Bundle());
        final ViewPager tabs = (ViewPager) history.findViewById(R.id.pager);
        // Tab 1, then 3, then back to 1. Each wait passes while the history tab isn't shown, or
        // once it shows the count of one.
        for (int tab : new int[]{1, 3, 1}) {
            tabs.setCurrentItem(tab, false);
            await(() -> find(history.getSupportFragmentManager(), WatchHistoryFragment.class) == null
                    || LaunchApp.texts(find(history.getSupportFragmentManager(), WatchHistoryFragment.class).getView()).contains("Watched movies (1)"));
        }
        // With a watched movie listed, the empty view stays hidden.
        assertEquals(View.GONE, find(history.getSupportFragmentManager(), WatchHistoryFragment.class).getView().findViewById(R.id.empty).getVisibility());
        // Rooftop Romance played for 50 s on this device, as the player's stream and heartbeat tell the backend.
        final String heartbeat = get("movies/m-rooftop/stream" + device).getAsJsonObject("stream").getAsJsonObject("heartbeat").get("url").getAsString();
        get(heartbeat.substring(API.length()) + "&timestamp=50000");

        final BaseActivity activity = open(ActivityMainPort.class, PageNames.MY_PAGE, new Bundle());
        await(() -> find(activity.getSupportFragmentManager(), MyMoviesFragment.class) != null);
        final MyMoviesFragment movies = find(activity.getSupportFragmentManager(), MyMoviesFragment.class);
        // The watchlist holds only the movie added above.
        await(() -> movies.items != null && movies.items.size() == 1);

        movies.toggleSelection(movieId);
        assertTrue(movies.isSelected(movieId));
        // The listener removes every selected item; the menu item argument is passed as null.
        new RemoveItemsClickListener(movies).onMenuItemClick(null);
        await(() -> movies.items != null && movies.items.isEmpty()
                && movies.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // The removal reached the backend as well as the list.
        assertEquals(0, get("users/me/favorites/movies" + token).getAsJsonArray("movies").size());

        // My viewing's currently-watching strip holds the part-watched movie.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        await(() -> find(activity.getSupportFragmentManager(), WatchHistoryFragment.class) != null);
        final RecyclerView list = find(activity.getSupportFragmentManager(), WatchHistoryFragment.class).recyclerView;
        // Waits until the first row's inner list, the currently-watching strip, holds exactly one
        // movie.
        await(() -> list.getChildCount() > 0 && ((RecyclerView) list.getChildAt(0).findViewById(R.id.list)).getChildCount() == 1);
        final View watching = ((RecyclerView) list.getChildAt(0).findViewById(R.id.list)).getChildAt(0);
        assertEquals("Rooftop Romance", ((TextView) watching.findViewById(R.id.name)).getText().toString());
    }
}
