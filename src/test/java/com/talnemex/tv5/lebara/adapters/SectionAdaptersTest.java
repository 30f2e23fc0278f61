/*
 * Builds section lists by wrapping adapters: a section header over padding over a movie adapter, a
 * cast adapter, and sections assembled by SearchSectionsBuilder. Each is shown in a
 * GridLayoutManager, and the tests check item counts, view types, span sizes and bound text by
 * position. The `text` helper is also used by MovieListsTest.
 */
package com.talnemex.tv5.lebara.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.CastMember;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.MoviesSection;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.lebara.pages.PageNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Lists made of sections: each section's header row comes first and, in a grid, takes the whole
 * width; a section padded to full rows ends with placeholders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SectionAdaptersTest {
    private static final int COLUMNS = 3;

    /**
     * The caller passes an anonymous TypeToken subclass, so the element type survives erasure and
     * Gson builds the right element class.
     */
    private static <T> ArrayList<T> parse(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * Movies m1 to m<count>, named "Movie 1" onward; a count of 0 gives an empty list.
     */
    private static ArrayList<Movie> movies(int count) {
        final StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"name\":\"Movie ").append(i).append("\"}");
        }
        return parse(json.append(']').toString(), new TypeToken<ArrayList<Movie>>() { });
    }

    /**
     * Each call makes its own activity, so every list is laid out alone with the given column
     * count.
     */
    private static RecyclerView show(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int columns) {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, columns));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * The span the grid gives a position; a full-width header spans all COLUMNS.
     */
    private static int span(RecyclerView list, int position) {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);
    }

    /**
     * An id of 0 reads the row itself as a TextView, as the cast headers are; any other id reads
     * that child view.
     */
    static String text(RecyclerView list, int position, int id) {
        final View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    @Test
    public void homeSectionHeaderSpansTheRowAndPaddingFillsTheLastRow() {
        final MoviesSection section = new MoviesSection("Free movies", "page_movies_guide", null);
        section.setItems(movies(4));
        // The total of 10 is above the 4 items held, so the title carries the count and see all
        // shows.
        section.setTotalCount(10);
        final RecyclerView list = show(new SectionHeaderAdapter(
                new PaddingAdapter(new MovieAdapter(R.layout.item_video_banner, section.getItems()), R.layout.item_highlight_stub, COLUMNS),
                section), COLUMNS);

        // One header, four movies, then two placeholders: four items in three columns leave one
        // alone in the second row, and two stubs fill it.
        assertEquals(1 + 4 + 2, list.getAdapter().getItemCount());
        assertEquals(R.layout.item_category_header, list.getAdapter().getItemViewType(0));
        assertEquals(COLUMNS, span(list, 0));
        assertEquals("Free movies (10)", text(list, 0, R.id.title));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_all).getVisibility());
        assertEquals("Movie 1", text(list, 1, R.id.name));
        assertEquals("Movie 4", text(list, 4, R.id.name));
        // Movies take one column each; only the header spans the row.
        assertEquals(1, span(list, 4));
        assertEquals(R.layout.item_highlight_stub, list.getAdapter().getItemViewType(5));
        assertEquals(R.layout.item_highlight_stub, list.getAdapter().getItemViewType(6));
    }

    @Test
    public void aSectionWhoseItemsArriveLaterGetsItsHeaderAndLosesItWithThem() {
        final MoviesSection section = new MoviesSection("Free movies", "page_movies_guide", null);
        // The section starts empty, so the list is shown with no rows.
        section.setItems(new ArrayList<Movie>());
        final MovieAdapter movies = new MovieAdapter(R.layout.item_video_banner, section.getItems());
        final RecyclerView list = show(new SectionHeaderAdapter(movies, section), COLUMNS);

        section.getItems().addAll(movies(2));
        movies.notifyItemRangeInserted(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // With no total set, the title shows no count.
        assertEquals("Free movies", text(list, 0, R.id.title));
        assertEquals("Movie 2", text(list, 2, R.id.name));

        section.getItems().clear();
        movies.notifyItemRangeRemoved(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the items removes the header as well, leaving no child views.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void castListHasActorsThenDirectorsUnderFullWidthHeaders() {
        // The director comes first in the JSON, but the list is expected to show the actors first.
        final ArrayList<CastMember> cast = parse("["
                + "{\"role\":\"director\",\"person\":{\"full_name\":\"Meena Rao\"}},"
                + "{\"role\":\"actor\",\"character_name\":\"Noor\",\"person\":{\"full_name\":\"Asha Patel\"}},"
                + "{\"role\":\"actor\",\"person\":{\"full_name\":\"Ravi Kumar\"}}]", new TypeToken<ArrayList<CastMember>>() { });
        final RecyclerView list = show(new CastAdapter(cast), COLUMNS);

        // The count is a header, two actors, a header, then one director: 5.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Actors", text(list, 0, 0));
        assertEquals(COLUMNS, span(list, 0));
        assertEquals("Asha Patel", text(list, 1, R.id.name));
        assertEquals("Noor", text(list, 1, R.id.role));
        // Ravi Kumar has no character name, so his role view is gone.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.role).getVisibility());
        assertEquals("Director", text(list, 3, 0));
        assertEquals(COLUMNS, span(list, 3));
        assertEquals("Meena Rao", text(list, 4, R.id.name));
        assertEquals(1, span(list, 4));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void searchSectionsOpenWithHeadersAndSeeAllOnlyWhenMoreWereFound() {
        final ArrayList<Person> actors = parse("[{\"full_name\":\"Asha Patel\"}]", new TypeToken<ArrayList<Person>>() { });
        final RecyclerView list = show(new SearchSectionsBuilder()
                .addSection(new MovieAdapter(R.layout.item_video_banner, movies(2)), "Movies", 12, PageNames.moviesSearchPage)
                .addGraySection(new PersonAdapter(actors), "Actors", 1, PageNames.actorsSearchPage)
                .build("monsoon"), 1);

        // Each section gives a header plus its rows: 1 plus 2 movies, then 1 plus 1 actor.
        assertEquals(3 + 2, list.getAdapter().getItemCount());
        assertEquals(R.layout.item_search_header, list.getAdapter().getItemViewType(0));
        assertEquals(R.layout.item_search_header_gray, list.getAdapter().getItemViewType(3));
        assertEquals("Movies (12)", text(list, 0, R.id.text));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_all).getVisibility());
        assertEquals("Movie 2", text(list, 2, R.id.name));
        assertEquals("Actors (1)", text(list, 3, R.id.text));
        // One actor found and one shown leaves the see all button invisible, so it still takes
        // space rather than being gone; the 12 movies found against 2 shown make it visible in the
        // first header.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.see_all).getVisibility());
        assertEquals("Asha Patel", text(list, 4, R.id.name));

        final Intent[] opened = new Intent[1];
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened[0] = intent;
            }
        }, new IntentFilter(PageNames.moviesSearchPage));
        // See all sends the section's page name, with the query passed to build under "query".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_all).performClick();
        assertEquals("monsoon", opened[0].getStringExtra("query"));
    }
}
