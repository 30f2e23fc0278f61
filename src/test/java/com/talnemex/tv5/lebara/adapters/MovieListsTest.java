/*
 * Each test parses movies from JSON, binds one movie adapter in a RecyclerView that it sets as the
 * content of a FragmentActivity, and reads the bound rows with the `text` helper from
 * SectionAdaptersTest. Paging through loaders is stubbed by registering a LoaderCreator on the
 * application under a numeric id. The stub's Loader posts its result to the main looper, so the
 * result arrives only when the test idles, after the bind that asked for it. Pages the adapters
 * open are caught by a receiver registered on the application's messenger for the page name.
 */
package com.talnemex.tv5.lebara.adapters;

import static com.talnemex.tv5.lebara.adapters.SectionAdaptersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.HighlightsSection;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.loader.LoaderCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Movie lists: the rentals row pages in what is missing, rented movies carry a check mark, my-list
 * marks follow the marked ids, and the home carousel expands the tapped movie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class MovieListsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, and its
     * support loader manager serves the adapters that page through loaders.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Each id gives a rentable movie named "Movie <id>" priced 349 GBP; for example, movies("m1",
     * "m2") gives two such movies.
     */
    private static ArrayList<Movie> movies(String... ids) {
        final StringBuilder json = new StringBuilder("[");
        for (String id : ids) {
            // The length is above 1 only once an object follows the opening bracket, so commas
            // fall only between objects.
            json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(id).append("\",\"name\":\"Movie ").append(id)
                    .append("\",\"rentable\":true,\"rent_price\":{\"amount\":349,\"currency\":\"GBP\"}}");
        }
        return new Gson().fromJson(json.append(']').toString(), new TypeToken<ArrayList<Movie>>() { }.getType());
    }

    /**
     * The idle runs the layout pass, so holders exist for the positions the tests look up.
     */
    private RecyclerView show(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, RecyclerView.LayoutManager layoutManager) {
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void rentalsRowPagesInTheRestThroughTheRentalsLoader() {
        // The one-element array lets the anonymous creator hand the request's params back to the
        // test.
        final Bundle[] asked = new Bundle[1];
        // The rentals row's loader is expected to ask for id 44; `asked` is set only if it does.
        TvApplication.showHudNow().registerLoaderCreator(44, new LoaderCreator() {
            @Override
            public Loader<Bundle> createLoader(Context context, final Bundle params) {
                asked[0] = params;
                return new Loader<Bundle>(context) {
                    @Override
                    protected void onForceLoad() {
                        final Bundle page = new Bundle();
                        // The answered page holds the single movie m3 under "items".
                        page.putParcelableArrayList("items", movies("m3"));
                        // Delivered after the bind that asked for it, as a background load is
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                deliverResult(page);
                            }
                        });
                    }
                };
            }
        });
        // Two rentals are held out of a total of 3, so one is still missing and the row must page
        // it in.
        final ArrayList<Movie> rentals = movies("m1", "m2");
        final RecyclerView list = show(new RentalHeaderAdapter(new MovieAdapter(R.layout.item_video_banner, movies("m9")),
                rentals, 3, activity.getSupportLoaderManager(), 600), new GridLayoutManager(activity, 2));

        // The rentals header at position 0 spans both columns of the two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals("Movie m9", text(list, 1, R.id.name));
        // The rentals row is a nested list inside the header's item view.
        final RecyclerView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list);
        // This idle delivers the page that the stub posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The offset asked for equals the number of rentals already held, 2.
        assertEquals(2, asked[0].getInt("offset"));
        // The short page was the last: three rentals and no loading cell
        assertEquals(3, row.getAdapter().getItemCount());
        // The loaded page is appended to the same list that was passed to RentalHeaderAdapter.
        assertEquals(Arrays.asList("m1", "m2", "m3"), Arrays.asList(rentals.get(0).getId(), rentals.get(1).getId(), rentals.get(2).getId()));
    }

    @Test
    public void allRentalsLoadedNeedNoPaging() {
        // Here the total of 2 equals the count held, so nothing is missing.
        final ArrayList<Movie> rentals = movies("m1", "m2");
        final RecyclerView list = show(new RentalHeaderAdapter(new MovieAdapter(R.layout.item_video_banner, movies("m9")),
                rentals, 2, activity.getSupportLoaderManager(), 600), new GridLayoutManager(activity, 2));
        final RecyclerView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list);
        // With nothing to page in, the row's adapter is exactly RentedMovieAdapter.
        assertSame(RentedMovieAdapter.class, row.getAdapter().getClass());
    }

    @Test
    public void rentedMoviesOfANewPageGetTheCheckMark() {
        // The rented-id set starts empty, so m1 shows its price.
        final RentalMovieAdapter adapter = new RentalMovieAdapter(R.layout.item_video_deletable, movies("m1"), new HashSet<String>());
        final RecyclerView list = show(adapter, new LinearLayoutManager(activity));
        final Bundle page = new Bundle();
        // The page's "rentals" list names m2, so m2 is expected to count as rented once the page
        // is added.
        page.putStringArrayList("rentals", new ArrayList<>(Arrays.asList("m2")));
        adapter.addItems(movies("m2"), page);
        shadowOf(Looper.getMainLooper()).idle();

        // An amount of 349 in GBP is shown as £3.49.
        assertEquals("£3.49", text(list, 0, R.id.price_tag));
        // The rented m2 shows a check mark (U+2713) in place of its price.
        assertEquals("\u2713", text(list, 1, R.id.price_tag));
    }

    @Test
    public void myListMarksFollowTheMarkedIds() {
        final View[] clicked = new View[1];
        // Only m2 is in the marked set, so m1 offers the mark button and m2 the unmark button.
        final RecyclerView list = show(new MarkableMovieAdapter(movies("m1", "m2"), new HashSet<>(Arrays.asList("m2")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked[0] = v;
                    }
                }), new LinearLayoutManager(activity));

        final View first = list.findViewHolderForAdapterPosition(0).itemView;
        final View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.mark).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.unmark).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.mark).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.unmark).getVisibility());

        second.findViewById(R.id.unmark).performClick();
        assertEquals(R.id.unmark, clicked[0].getId());
        // The listener receives the tapped button, and that button is tagged with its movie's id.
        assertEquals("m2", clicked[0].getTag());
    }

    @Test
    @Config(qualifiers = "w1200dp")
    public void carouselExpandsTheTappedMovieAndSendsGuestsToSignInToMarkIt() {
        final ArrayList<Movie> movies = movies("m1", "m2", "m3");
        final Object[] selected = new Object[2];
        // m2 starts out marked.
        final LandingMovieAdapter adapter = new LandingMovieAdapter(new HighlightsSection(movies, new HashSet<>(Arrays.asList("m2"))), 1,
                new OnMovieSelectedListener() {
                    @Override
                    public void onMovieSelected(Movie item, int position) {
                        selected[0] = item;
                        selected[1] = position;
                    }
                }, activity.getSupportLoaderManager());
        final RecyclerView list = show(adapter, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The expanded card follows the selected movie's poster
        assertEquals(4, adapter.getItemCount());
        // With m1 selected, position 0 is m1's poster, 1 its expanded card, 2 m2's poster and 3
        // m3's poster, which gives the count of 4.
        assertEquals(R.layout.item_landing_movie_expanded, adapter.getItemViewType(1));
        assertEquals("Movie m1", text(list, 1, R.id.name));

        // Tapping m2's poster at position 2 moves the card: afterwards 0 is m1's poster, 1 m2's
        // poster and 2 m2's card. The idle lets the rebind run.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.poster).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.layout.item_landing_movie_poster, adapter.getItemViewType(1));
        assertEquals(R.layout.item_landing_movie_expanded, adapter.getItemViewType(2));
        assertSame(movies.get(1), selected[0]);
        // The listener gets m2, which is index 1 of the list, together with its new adapter
        // position, 2.
        assertEquals(2, selected[1]);
        final View expanded = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Movie m2", ((TextView) expanded.findViewById(R.id.name)).getText().toString());
        // m2 is marked, so the card hides the mark button.
        assertEquals(View.GONE, expanded.findViewById(R.id.mark).getVisibility());

        final Intent[] opened = new Intent[1];
        // The intent is checked right after the click with no idle, so the test expects the
        // messenger to deliver it synchronously.
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened[0] = intent;
            }
        }, new IntentFilter(PageNames.signInPage));
        expanded.findViewById(R.id.unmark).performClick();
        assertEquals(PageNames.signInPage, opened[0].getAction());
    }
}
