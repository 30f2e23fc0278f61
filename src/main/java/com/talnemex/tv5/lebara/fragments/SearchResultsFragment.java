/*
 * Shows combined search results for one query: movies, channels, actors, directors and TV
 * programmes, plus the language and genre lists the filter dialog offers. loadData starts a loader
 * for each list that is still null, and handleLoaderResult stores each result by loader id and
 * posts RefreshRunnable. refreshContent draws nothing until every list is non-null. Phones merge
 * all sections into one RecyclerView adapter, while tablets bind separate titled sections with
 * "see all" buttons. Sort and filter changes null the affected lists and adapters and call
 * loadData, so only those lists are fetched again.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.lebara.adapters.ChannelAdapter2;
import com.talnemex.tv5.lebara.adapters.EventAdapter;
import com.talnemex.tv5.lebara.adapters.EventAdapter2;
import com.talnemex.tv5.lebara.adapters.MovieAdapter;
import com.talnemex.tv5.lebara.adapters.PersonAdapter;
import com.talnemex.tv5.lebara.adapters.PersonGridAdapter;
import com.talnemex.tv5.lebara.adapters.RentalMovieAdapter;
import com.talnemex.tv5.lebara.adapters.SearchAdapter;
import com.talnemex.tv5.lebara.adapters.SearchSectionsBuilder;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.lebara.fragments.dialogs.FilterDialogFragment;
import com.talnemex.tv5.lebara.fragments.dialogs.FilterResultListener;
import com.talnemex.tv5.lebara.fragments.dialogs.SortDialogFragment;
import com.talnemex.tv5.lebara.fragments.dialogs.SortListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageCheckFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.utils.DateUtils2;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class SearchResultsFragment extends LightFontFragment implements AdapterView.OnItemClickListener, LanguageChangeListener,
        FilterResultListener, SortListener {
    /**
     * Phone-only merged adapter, rebuilt on each refresh and cleared when the view is destroyed.
     */
    private SearchAdapter mergeAdapter;
    private PersonGridAdapter actorsAdapter;
    private PersonGridAdapter directorsAdapter;
    /**
     * Tablet section adapters are built lazily in the bind methods, so setting one to null makes
     * the next refresh rebuild it from the current list.
     */
    private MovieAdapter moviesAdapter;
    /**
     * Used by both layouts; updateEvents pushes guide data into whichever instance is current and
     * drops it while this is null.
     */
    private ChannelAdapter2 channelsAdapter;
    /**
     * Holds an EventAdapter2 on phones and an EventAdapter on tablets; filters null it so the next
     * bind rebuilds it.
     */
    private SimpleListAdapter<Event> eventsAdapter;
    private View emptyView;
    private View contentView;
    private TextView emptyText;
    private TextView moviesTitle;
    private TextView channelsTitle;
    private TextView eventsTitle;
    private TextView actorsTitle;
    private TextView directorsTitle;
    private RecyclerView moviesList;
    private RecyclerView channelsList;
    private RecyclerView eventsList;
    private GridView actorsGrid;
    private GridView directorsGrid;
    private View seeAllMoviesButton;
    private View seeAllChannelsButton;
    private View seeAllActorsButton;
    private View seeAllDirectorsButton;
    /**
     * Catch-up window read from preferences, 0 when unset; passed only to the phone event adapter.
     */
    private long catchupPeriod;
    private View seeAllEventsButton;
    /**
     * Millisecond offsets from now that bound the programme search window; the "before" offset is
     * negative.
     */
    private long timeBeforeOffset;
    private long timeAfterOffset;
    private ArrayList<Person> actors;
    private ArrayList<Person> directors;
    private ArrayList<Movie> movies;
    /**
     * Ids of rented movies from the movies loader, which the tablet RentalMovieAdapter uses to
     * mark items.
     */
    private HashSet<String> rentals;
    /**
     * Package-private so ChannelsLoadRunnable can read the list at the time it runs.
     */
    ArrayList<Channel> channels;
    private ArrayList<Event> events;
    /**
     * Server-side totals from each result's Meta; they can exceed the list sizes and drive section
     * titles and "see all" visibility.
     */
    private int moviesCount;
    private int actorsCount;
    private int directorsCount;
    private int channelsCount;
    private int eventsCount;
    /**
     * Set once refreshContent has logged a full search; it is saved with the instance state so
     * onStop does not log an empty search afterwards.
     */
    private boolean loggedToAnalytics = false;
    /**
     * Package-private because SeeAllClickListener2 reads it when a button is clicked.
     */
    String query;
    /**
     * Sent as the "sort" argument of every loadResults call.
     */
    private String sortOrder = "name";
    /**
     * Available filter options, loaded by loaders 13 and 5 and passed to the filter dialog.
     */
    private ArrayList<Language> languages;
    private ArrayList<Genre> genres;
    /**
     * Current filter choices; onFiltersApplied replaces them and they go into every loader
     * request.
     */
    private ArrayList<String> selectedGenres;
    private ArrayList<String> selectedLanguages;
    private ArrayList<Integer> selectedRatings;
    /**
     * Only set on phones; on tablets it stays null and the per-section views are used instead.
     */
    private RecyclerView listView;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            query = args.getString("query");
            // The query also becomes the screen title.
            title = query;
        }

        Resources resources = getResources();
        // Example: with 3 days before and 10 in total, daysAfter is 7, giving offsets of
        // -259200000 and 604800000 ms.
        int daysBefore = resources.getInteger(R.integer.schedule_days_before);
        int daysAfter = resources.getInteger(R.integer.schedule_days_total) - daysBefore;
        // The long literals keep the arithmetic in long; in int, 25 days (2160000000 ms) would
        // overflow past 2147483647.
        timeBeforeOffset = -1L * daysBefore * 24 * 3600 * 1000;
        timeAfterOffset = daysAfter * 24L * 3600 * 1000;

        catchupPeriod = Preferences.getLong("catchup_availability_period", 0L);
        // A restored state brings back every list, so loadData skips those loaders and
        // refreshContent can draw at once.
        if (savedInstanceState != null) {
            actors = savedInstanceState.getParcelableArrayList("actors");
            directors = savedInstanceState.getParcelableArrayList("directors");
            movies = savedInstanceState.getParcelableArrayList("movies");
            channels = savedInstanceState.getParcelableArrayList("channels");
            events = savedInstanceState.getParcelableArrayList("events");
            moviesCount = savedInstanceState.getInt("key_movies_count");
            actorsCount = savedInstanceState.getInt("key_actors_count");
            directorsCount = savedInstanceState.getInt("key_directors_count");
            channelsCount = savedInstanceState.getInt("key_channels_count");
            // This key must stay identical to the one written in onSaveInstanceState, or the
            // events count is lost on restore.
            eventsCount = savedInstanceState.getInt("ket_events_count");
            sortOrder = savedInstanceState.getString("key_sort");
            languages = savedInstanceState.getParcelableArrayList("languages");
            genres = savedInstanceState.getParcelableArrayList("genres");
            selectedGenres = savedInstanceState.getStringArrayList("key_selected_genres");
            selectedLanguages = savedInstanceState.getStringArrayList("key_selected_languages");
            selectedRatings = savedInstanceState.getIntegerArrayList("key_selected_ratings");
            loggedToAnalytics = savedInstanceState.getBoolean("key_logged_to_analytics");

            // Rentals are kept as a HashSet but travel in the Bundle as a list.
            ArrayList<String> rentalIds = savedInstanceState.getStringArrayList("rentals");
            if (rentalIds != null) {
                rentals = new HashSet<String>(rentalIds);
            }
        }

        // Without a restored selection, all available languages start selected; this list is sent
        // with loader requests whenever it is non-empty.
        if (selectedLanguages == null) {
            selectedLanguages = LanguageManager.getInstance().getAvailableLanguages();
        }
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new LanguageCheckFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads; rentals are written only when they have been
        // loaded.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("actors", actors);
        outState.putParcelableArrayList("directors", directors);
        outState.putParcelableArrayList("movies", movies);
        outState.putParcelableArrayList("channels", channels);
        outState.putParcelableArrayList("events", events);
        outState.putInt("key_actors_count", actorsCount);
        outState.putInt("key_directors_count", directorsCount);
        outState.putInt("key_movies_count", moviesCount);
        outState.putInt("key_channels_count", channelsCount);
        outState.putInt("ket_events_count", eventsCount);
        outState.putString("key_sort", sortOrder);
        outState.putParcelableArrayList("genres", genres);
        outState.putParcelableArrayList("languages", languages);
        outState.putStringArrayList("key_selected_genres", selectedGenres);
        outState.putStringArrayList("key_selected_languages", selectedLanguages);
        outState.putIntegerArrayList("key_selected_ratings", selectedRatings);
        outState.putBoolean("key_logged_to_analytics", loggedToAnalytics);

        if (rentals != null) {
            outState.putStringArrayList("rentals", new ArrayList<String>(rentals));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Languages and genres are requested separately from the search lists because loadData
        // does not cover them; refreshContent waits for all of them.
        loadLanguages();
        loadGenres();
        loadData();
    }

    @Override
    public void onLanguageChanged() {
        // Refetches movies and channels only while selectedLanguages is null; otherwise a language
        // change reloads nothing here.
        if (selectedLanguages == null) {
            movies = null;
            channels = null;
            moviesAdapter = null;
            channelsAdapter = null;
            loadData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.sort_by) {
            // The dialog starts from the current order and reports back through onSortSelected.
            DialogFragment dialog = SortDialogFragment.newInstance(sortOrder);
            dialog.show(getChildFragmentManager(), "fr_tag_sort");
        } else if (item.getItemId() == R.id.filter) {
            // Passes both the available options and current choices; the option lists are still
            // null if their loaders have not yet returned.
            DialogFragment filterFragment = FilterDialogFragment.newInstance(genres, languages, selectedGenres, selectedLanguages, selectedRatings);
            filterFragment.show(getChildFragmentManager(), "fr_tag_filter");
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        // Phones use one merged list while tablets use separate views, so the fields of the other
        // layout stay null and later code branches on isTablet().
        if (!isTablet()) {
            listView = (RecyclerView) view.findViewById(R.id.list);
            contentView = listView;
        } else {
            contentView = view.findViewById(R.id.scroll);
            moviesTitle = (TextView) view.findViewById(R.id.movies_title);
            channelsTitle = (TextView) view.findViewById(R.id.channels_title);
            directorsTitle = (TextView) view.findViewById(R.id.directors_title);
            moviesList = (RecyclerView) view.findViewById(R.id.movies_list_view);
            channelsList = (RecyclerView) view.findViewById(R.id.channels_list_view);
            eventsList = (RecyclerView) view.findViewById(R.id.events_list_view);
            directorsGrid = (GridView) view.findViewById(R.id.directors_grid_view);
            directorsGrid.setOnItemClickListener(this);
            actorsGrid = (GridView) view.findViewById(R.id.actors_grid_view);
            actorsGrid.setOnItemClickListener(this);
            actorsTitle = (TextView) view.findViewById(R.id.actors_title);
            eventsTitle = (TextView) view.findViewById(R.id.events_title);
            seeAllMoviesButton = view.findViewById(R.id.see_all_movies);
            // Each button opens its own search page, carrying the query read at click time.
            seeAllMoviesButton.setOnClickListener(new SeeAllClickListener2(this, PageNames.moviesSearchPage));
            seeAllChannelsButton = view.findViewById(R.id.see_all_channels);
            seeAllChannelsButton.setOnClickListener(new SeeAllClickListener2(this, PageNames.channelsSearchPage));
            seeAllActorsButton = view.findViewById(R.id.see_all_actors);
            seeAllActorsButton.setOnClickListener(new SeeAllClickListener2(this, PageNames.actorsSearchPage));
            seeAllDirectorsButton = view.findViewById(R.id.see_all_directors);
            seeAllDirectorsButton.setOnClickListener(new SeeAllClickListener2(this, PageNames.directorsSearchPage));
            seeAllEventsButton = view.findViewById(R.id.see_all_events);
            seeAllEventsButton.setOnClickListener(new SeeAllClickListener2(this, PageNames.eventsSearchPage));
        }

        // Covers the restored case where all data is already present; otherwise the call returns
        // early and a later RefreshRunnable draws.
        refreshContent();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tablet grids register this listener; each grid's adapter supplies the intent
        // for the tapped person.
        if (isTablet()) {
            Intent intent = null;
            int parentId = parent.getId();
            if (parentId == R.id.directors_grid_view) {
                intent = directorsAdapter.getIntent(position);
            } else if (parentId == R.id.actors_grid_view) {
                intent = actorsAdapter.getIntent(position);
            }

            if (intent != null) {
                sendIntent(intent);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If results never finished loading, the search is still logged once, with 0 results and
        // the second flag false.
        if (!loggedToAnalytics) {
            LocalyticsTracker.getInstance().trackSearch(query, 0, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing channelsAdapter makes updateEvents drop guide results that arrive after the
        // view is gone.
        mergeAdapter = null;
        channelsAdapter = null;
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // Loader ids: 4 movies, 36 actors, 37 directors, 2 channels, 3 channel guide, 13
        // languages, 5 genres, 32 programmes.
        if (data != null) {
            if (loader.getId() == 4) {
                moviesCount = Meta.from(data).getTotalCount();
                movies = data.getParcelableArrayList("items");

                // An empty set stands in when the loader returned no rental ids, so rentals is
                // never null after a movies result.
                ArrayList<String> rentalIds = data.getStringArrayList("rentals");
                if (rentalIds != null) {
                    rentals = new HashSet<String>(rentalIds);
                } else {
                    rentals = new HashSet<String>();
                }
            } else if (loader.getId() == 36) {
                actorsCount = Meta.from(data).getTotalCount();
                actors = data.getParcelableArrayList("items");
            } else if (loader.getId() == 37) {
                directorsCount = Meta.from(data).getTotalCount();
                directors = data.getParcelableArrayList("items");
            } else if (loader.getId() == 2) {
                channelsCount = Meta.from(data).getTotalCount();
                channels = data.getParcelableArrayList("items");
                // Posted rather than called, so the guide loader starts from the handler after
                // this callback returns.
                handler.post(new ChannelsLoadRunnable(this));
            } else if (loader.getId() == 3) {
                // Guide data only updates the channel adapter and is never stored in a field.
                ArrayList<Event> items = data.getParcelableArrayList("items");
                if (items != null) {
                    handler.post(new EventsUpdateRunnable(this, items));
                }
                boolean isTemporary = data.getBoolean("is_temporary_result", false);
                // Temporary guide results return before the parent handler runs; only the final
                // result reaches it.
                if (isTemporary) {
                    return;
                }
            } else if (loader.getId() == 13) {
                languages = data.getParcelableArrayList("languages");
            } else if (loader.getId() == 5) {
                genres = data.getParcelableArrayList("items");
            } else if (loader.getId() == 32) {
                Meta meta = Meta.from(data);
                // Unlike the other branches, this one tolerates a missing Meta and counts it as 0.
                eventsCount = meta != null ? meta.getTotalCount() : 0;
                events = data.getParcelableArrayList("items");
            }

            // if epg was updated we don't need to update ui
            if (loader.getId() != 3) {
                // Every id other than 3, including any id not listed above, schedules a redraw.
                handler.post(new RefreshRunnable(this));
            }
        }

        // The parent also sees null results and every id except temporary guide results.
        super.handleLoaderResult(loader, data);
    }

    @Override
    public void onFiltersApplied(ArrayList<String> genres, ArrayList<String> languages, ArrayList<Integer> ratings) {
        // Actors, directors, genres and languages are kept, so only movies, channels and
        // programmes are fetched again with the new filters.
        selectedGenres = genres;
        selectedLanguages = languages;
        selectedRatings = ratings;
        movies = null;
        channels = null;
        moviesAdapter = null;
        channelsAdapter = null;
        events = null;
        eventsAdapter = null;
        loadData();
    }

    @Override
    public void onSortSelected(String sortOrder) {
        // Only movies and channels are cleared, so only they reload in the new order; programmes
        // keep their results.
        this.sortOrder = sortOrder;
        movies = null;
        channels = null;
        moviesAdapter = null;
        channelsAdapter = null;
        loadData();
    }

    void loadChannelDetails(ArrayList<Channel> channels) {
        // A null or empty channel list starts no guide loader, so the channel adapter never gets
        // guide data.
        if (channels == null || channels.size() == 0) {
            return;
        }

        Bundle extras = new Bundle();
        ArrayList<String> ids = new ArrayList<String>();
        for (Channel channel : channels) {
            ids.add(channel.getId());
        }
        // Ids keep the channel list's order; restartLoader replaces any pending guide load for
        // loader 3 with this id list.
        extras.putStringArrayList("ids", ids);
        // Load epg data
        (getLoaderManager().restartLoader(3, extras, this)).forceLoad();
    }

    void updateEvents(final ArrayList<Event> items) {
        // The adapter is null after the view is destroyed or after a sort or filter reset, and
        // then these events are dropped.
        if (channelsAdapter != null) {
            channelsAdapter.updateEpg(items);
        }
    }

    /**
     * Fetches only lists that are null, so callers clear exactly the lists they want refetched
     * before calling this.
     */
    protected void loadData() {
        if (actors == null) {
            loadResults(36);
        }
        if (directors == null) {
            loadResults(37);
        }
        if (movies == null) {
            Bundle args = new Bundle();
            // Rental state is requested only on tablets, where RentalMovieAdapter shows it.
            args.putBoolean("check_rented", isTablet());
            loadResults(4, args);
        }
        if (channels == null) {
            loadResults(2);
        }
        if (events == null) {
            // Programmes use their own loader setup: no sort, genre or rating arguments, and the
            // action bar is not hidden for this request.
            Bundle args = new Bundle();
            args.putString("query", query);
            if (!isTablet()) {
                args.putInt("limit", 5);
            } else {
                args.putInt("limit", 10);
            }

            // An empty or null selection sends no language argument at all.
            if (selectedLanguages != null && !selectedLanguages.isEmpty()) {
                args.putStringArrayList("languages", selectedLanguages);
            }

            // The window runs from the "before" offset to the "after" offset around the current
            // hour.
            args.putString("start", formatTime(timeBeforeOffset));
            args.putString("end", formatTime(timeAfterOffset));
            (getLoaderManager().restartLoader(32, args, this)).forceLoad();
        }
    }

    /**
     * Shifts now by the offset and zeroes minutes and seconds in the local time zone, e.g.
     * 14:37:22 with offset 0 becomes 14:00:00; milliseconds are left as they are.
     */
    private String formatTime(long timeOffset) {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime + timeOffset);
        date.setSeconds(0);
        date.setMinutes(0);
        return DateUtils2.format3(date);
    }

    private void loadGenres() {
        // Genres are fetched only once per fragment and survive filter and sort changes.
        if (genres == null) {
            (getLoaderManager().restartLoader(5, null, this)).forceLoad();
        }
    }

    private void loadLanguages() {
        // Like genres, languages are fetched only when not already loaded or restored.
        if (languages == null) {
            (getLoaderManager().restartLoader(13, null, this)).forceLoad();
        }
    }

    @SuppressWarnings("unchecked")
    final void refreshContent() {
        if (!isViewCreated() || actors == null || directors == null || movies == null || channels == null || languages == null || genres == null || events == null) {
            return;
        }

        // Ends the loading state that loadResults began by hiding the action bar.
        showActionBar();
        // Analytics get the summed server totals, while the empty check below uses the loaded list
        // sizes; each full redraw logs the search again.
        int total = actorsCount + channelsCount + directorsCount + moviesCount + eventsCount;
        LocalyticsTracker.getInstance().trackSearch(query, total, true);
        loggedToAnalytics = true;

        int size = actors.size() + directors.size() + movies.size() + channels.size() + events.size();
        // Example: lists of 0, 0, 0, 0 and 0 items show the empty message with the query, whatever
        // the server totals say.
        if (size == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // Tablets still bind every section, so each section sets its own title and button
            // visibility.
            if (!isTablet()) {
                listView.setVisibility(View.GONE);
            } else {
                bindMoviesSection();
                bindActorsSection();
                bindDirectorsSection();
                bindChannelsSection();
                bindEventsSection();
            }
            emptyText.setText(getString(R.string.empty_search_message, query));
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            if (!isTablet()) {
                listView.setVisibility(View.VISIBLE);
                // A new adapter is built on every phone refresh and kept in the field so later
                // guide results reach this instance.
                channelsAdapter = new ChannelAdapter2(channels, null);
                eventsAdapter = new EventAdapter2(events, catchupPeriod, null, R.layout.item_event_gray);
                // Sections are added in order: movies, channels, then gray actor, director and
                // programme sections, each with its title, server total and "see all" page name.
                mergeAdapter = new SearchSectionsBuilder()
                        .addSection(new MovieAdapter(R.layout.item_movie, movies), getString(R.string.movies), moviesCount, PageNames.moviesSearchPage)
                        .addSection(channelsAdapter, getString(R.string.channels), channelsCount, PageNames.channelsSearchPage)
                        .addGraySection(new PersonAdapter(actors, R.layout.item_person_gray), getString(R.string.actors), actorsCount, PageNames.actorsSearchPage)
                        .addGraySection(new PersonAdapter(directors, R.layout.item_person_gray), getString(R.string.directors), directorsCount, PageNames.directorsSearchPage)
                        .addGraySection(eventsAdapter, getString(R.string.tv_programmes), eventsCount, PageNames.eventsSearchPage)
                        .build(query);
                listView.setAdapter(mergeAdapter);
            } else {
                // Tablet order puts actors and directors after channels, unlike the empty-result
                // branch above.
                bindMoviesSection();
                bindChannelsSection();
                bindActorsSection();
                bindDirectorsSection();
                bindEventsSection();
            }
        }
    }

    /**
     * Shows a grid section only when the server total is positive; "see all" appears when the
     * adapter holds fewer items than that total, e.g. 10 of 25 actors shows "Actors (25)" and the
     * button, while 8 of 8 hides it.
     */
    private <T> void bindGridSection(final int totalCount, int titleId, TextView title, View seeAll, GridView view, ViewHolderAdapter<T> adapter) {
        if (totalCount > 0) {
            title.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            title.setText(String.format("%s (%d)", getResources().getString(titleId), totalCount));
            view.setAdapter(adapter);

            if (adapter.getCount() < totalCount) {
                seeAll.setVisibility(View.VISIBLE);
            } else {
                seeAll.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.GONE);
            seeAll.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as bindGridSection for RecyclerView sections, comparing getItemCount with the
     * server total.
     */
    private <T> void bindListSection(final int totalCount, int titleId, TextView title, View seeAll, RecyclerView view, SimpleListAdapter<T> adapter) {
        if (totalCount > 0) {
            title.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            title.setText(String.format("%s (%d)", getResources().getString(titleId), totalCount));
            view.setAdapter(adapter);

            if (adapter.getItemCount() < totalCount) {
                seeAll.setVisibility(View.VISIBLE);
            } else {
                seeAll.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.GONE);
            seeAll.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    private void bindMoviesSection() {
        // Built lazily; sort and filter changes null it so the next refresh builds one from the
        // reloaded movies.
        if (moviesAdapter == null) {
            // rentals is non-null here once a movies result has arrived, because the loader branch
            // always assigns a set.
            moviesAdapter = new RentalMovieAdapter(R.layout.item_video_fill_height, movies, rentals);
        }
        bindListSection(moviesCount, R.string.movies, moviesTitle, seeAllMoviesButton, moviesList, moviesAdapter);
    }

    private void bindChannelsSection() {
        if (channelsAdapter == null) {
            // The tablet channel adapter uses its own item layout, distinct from the phone one.
            channelsAdapter = new ChannelAdapter2(channels, false, null, R.layout.item_channel_search_tablet);
        }
        bindListSection(channelsCount, R.string.channels, channelsTitle, seeAllChannelsButton, channelsList, channelsAdapter);
    }

    private void bindActorsSection() {
        // Nothing in this class resets the actor or director adapters, so each is built once from
        // the first list it sees.
        if (actorsAdapter == null) {
            actorsAdapter = new PersonGridAdapter(LayoutInflater.from(getActivity()), actors, R.layout.item_person_gray);
        }
        bindGridSection(actorsCount, R.string.actors, actorsTitle, seeAllActorsButton, actorsGrid, actorsAdapter);
    }

    private void bindDirectorsSection() {
        if (directorsAdapter == null) {
            directorsAdapter = new PersonGridAdapter(LayoutInflater.from(getActivity()), directors, R.layout.item_person_gray);
        }
        bindGridSection(directorsCount, R.string.directors, directorsTitle, seeAllDirectorsButton, directorsGrid, directorsAdapter);
    }

    private void bindEventsSection() {
        if (eventsAdapter == null) {
            // Tablets use EventAdapter with a simple item layout, while phones get EventAdapter2
            // in refreshContent.
            eventsAdapter = new EventAdapter(events, R.layout.item_simple_event);
        }
        bindListSection(eventsCount, R.string.tv_programmes, eventsTitle, seeAllEventsButton, eventsList, eventsAdapter);
    }

    protected void loadResults(final int id) {
        // A fresh Bundle per call keeps arguments from one loader out of another.
        loadResults(id, new Bundle());
    }

    protected void loadResults(final int id, Bundle args) {
        // Every search loader gets the query, sort order and genre selection; genres are added
        // even when null.
        args.putString("query", query);
        args.putString("sort", sortOrder);
        args.putStringArrayList("genres", selectedGenres);

        if (selectedLanguages != null && !selectedLanguages.isEmpty()) {
            args.putStringArrayList("languages", selectedLanguages);
        }

        if (selectedRatings != null && !selectedRatings.isEmpty()) {
            args.putIntegerArrayList("ratings", selectedRatings);
        }

        // Phones request 5 items per list; tablets request 10, or 6 for loader id 24.
        if (!isTablet()) {
            args.putInt("limit", 5);
        } else {
            if (id == 24) {
                args.putInt("limit", 6);
            } else {
                args.putInt("limit", 10);
            }
        }

        // Shows the loading state; refreshContent ends it once every list has arrived.
        hideActionBar();
        (getLoaderManager().restartLoader(id, args, this)).forceLoad();
    }
}
