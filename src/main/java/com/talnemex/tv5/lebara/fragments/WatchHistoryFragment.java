/*
 * Watch-history page that combines a currently-watching strip with sections of watched movies,
 * channels and programs. Each list is fetched by its own loader with a limit of 20. Each result is
 * stored and a reload is posted, but the page builds only once every list is present and the view
 * width is known. decorateAdapter then wraps the sections in a category adapter and puts the
 * currently-watching adapter on top when that list has entries. The lists, totals and last update
 * time survive recreation through the saved-instance bundle, and onResume refetches everything
 * when the stored last-watch time is newer.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.Category;
import com.talnemex.tv5.adapter.CategoryAdapter;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.adapters.CategoryHeaderAdapter;
import com.talnemex.tv5.lebara.adapters.CurrentlyWatchingAdapter;
import com.talnemex.tv5.lebara.adapters.WatchedAdapter;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class WatchHistoryFragment extends SelectableListFragment<WatchInfo> implements View.OnClickListener {
    /**
     * Loader ids for the three watched sections. The single-section fragments return the same ids
     * from getLoaderId.
     */
    private static final int LOADER_ID_MOVIES = 61;
    private static final int LOADER_ID_CHANNELS = 62;
    private static final int LOADER_ID_PROGRAMS = 63;

    /**
     * Item limit sent with every list request, including the currently-watching one.
     */
    private static final int LIST_LIMIT = 20;

    /**
     * Null means not yet loaded, and an empty list means loaded with no entries. isReadyToLoad
     * waits until all four lists are non-null.
     */
    private ArrayList<WatchInfo> currentlyWatching;
    private ArrayList<WatchInfo> movies;
    private ArrayList<WatchInfo> channels;
    private ArrayList<WatchInfo> programs;

    private View emptyView;
    private View loadingView;

    /**
     * Total counts read from each result's meta data and passed to the section headers. They can
     * be larger than the at most 20 items held in each list.
     */
    private int moviesTotal;
    private int channelsTotal;
    private int programsTotal;

    /**
     * Root view width in pixels. It is zero until measured, which holds back loading. It is set
     * directly in onViewCreated or later by LayoutWidthListener2.
     */
    int width;
    ImageViewTv5 backgroundView;

    /**
     * Time of the last fetch, set by the currently-watching result and by each loaded chunk.
     * onResume compares it with the LAST_WATCH preference.
     */
    private long lastUpdate;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList<WatchInfo> data) {
        return createDataSource(data);
    }

    /**
     * Restores the lists and totals so a recreated fragment can skip refetching. A list saved as
     * null comes back null and is fetched again in onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            currentlyWatching = savedInstanceState.getParcelableArrayList("currently_watching");
            movies = savedInstanceState.getParcelableArrayList("movies");
            channels = savedInstanceState.getParcelableArrayList("channels");
            programs = savedInstanceState.getParcelableArrayList("programs");
            lastUpdate = savedInstanceState.getLong("last_update");
            moviesTotal = savedInstanceState.getInt("movies_total");
            channelsTotal = savedInstanceState.getInt("channels_total");
            programsTotal = savedInstanceState.getInt("programs_total");
        }
    }

    /**
     * Starts fetches only for data that was not restored. The background image loader runs only
     * when the cached image is empty.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        reloadSelection();
        loadMissingLists();
        if (ImageHolder.getInstance().getImage("main_bg").isEmpty()) {
            getLoaderManager().restartLoader(52, null, this).forceLoad();
        }
    }

    /**
     * For each null list, this calls hideActionBar, which swaps in the loading view, and restarts
     * that list's loader with the limit bundle. Lists already held are left alone.
     */
    private void loadMissingLists() {
        if (movies == null) {
            hideActionBar();
            getLoaderManager().restartLoader(LOADER_ID_MOVIES, createLimitBundle(), this).forceLoad();
        }

        if (channels == null) {
            hideActionBar();
            getLoaderManager().restartLoader(LOADER_ID_CHANNELS, createLimitBundle(), this).forceLoad();
        }

        if (programs == null) {
            hideActionBar();
            getLoaderManager().restartLoader(LOADER_ID_PROGRAMS, createLimitBundle(), this).forceLoad();
        }
    }

    private Bundle createLimitBundle() {
        Bundle args = new Bundle();
        args.putInt("limit", LIST_LIMIT);
        return args;
    }

    /**
     * Fetches the currently-watching list only when it is absent, using the same limit of 20 as
     * the other lists.
     */
    protected void reloadSelection() {
        if (currentlyWatching == null) {
            Bundle args = new Bundle();
            args.putInt("limit", LIST_LIMIT);
            getLoaderManager().restartLoader(46, args, this).forceLoad();
        }
    }

    /**
     * Routes results by loader id. List results store their items and post a reload instead of
     * building inline. Example: if the movies result arrives first, load runs but isReadyToLoad
     * stays false until the other lists and the width are in. A null bundle is skipped here but
     * still passed to the parent.
     */
    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            if (loader.getId() == 46) {
                currentlyWatching = data.getParcelableArrayList("items");
                lastUpdate = System.currentTimeMillis();
                scheduleReload();
            } else if (loader.getId() == 52) {
                // The posted runnable reads the image from ImageHolder, not from this bundle.
                handler.post(new HistoryBackgroundRunnable(this));
            } else if (loader.getId() == LOADER_ID_MOVIES) {
                moviesTotal = Meta.getTotalCount(data);
                movies = data.getParcelableArrayList("items");
                scheduleReload();
            } else if (loader.getId() == LOADER_ID_CHANNELS) {
                channelsTotal = Meta.getTotalCount(data);
                channels = data.getParcelableArrayList("items");
                scheduleReload();
            } else if (loader.getId() == LOADER_ID_PROGRAMS) {
                programsTotal = Meta.getTotalCount(data);
                programs = data.getParcelableArrayList("items");
                scheduleReload();
            }
        }
        super.handleLoaderResult(loader, data);
    }

    /**
     * Posts load instead of calling it, so the reload runs after the current loader callback has
     * returned.
     */
    @Override
    protected void scheduleReload() {
        handler.post(new HistoryRefreshRunnable2(this));
    }

    @Override
    protected int getLoaderId() {
        return 0;
    }

    @Override
    protected int getSelectionLoaderId() {
        return 57;
    }

    @Override
    protected boolean supportsIncrementalLoading() {
        return false;
    }

    /**
     * Packs the selected ids into an ArrayList under the key ids, in the HashSet's iteration
     * order.
     */
    @Override
    protected Bundle buildArguments(HashSet<String> ids) {
        Bundle args = new Bundle();
        args.putStringArrayList("ids", new ArrayList<>(ids));
        return args;
    }

    /**
     * Null lists are saved as null and restored as null, which makes them refetch after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelableArrayList("currently_watching", currentlyWatching);
        savedInstanceState.putParcelableArrayList("movies", movies);
        savedInstanceState.putParcelableArrayList("channels", channels);
        savedInstanceState.putParcelableArrayList("programs", programs);
        savedInstanceState.putLong("last_update", lastUpdate);
        savedInstanceState.putInt("movies_total", moviesTotal);
        savedInstanceState.putInt("channels_total", channelsTotal);
        savedInstanceState.putInt("programs_total", programsTotal);
    }

    protected SimpleListAdapter<WatchInfo> createDataSource(ArrayList<WatchInfo> data) {
        return null;
    }

    /**
     * Clears every list and starts all five fetches before the parent reset, so isReadyToLoad
     * holds the page back until the new results have all returned.
     */
    @Override
    protected void resetAndLoad() {
        currentlyWatching = null;
        movies = null;
        channels = null;
        programs = null;
        reloadSelection();
        loadMissingLists();
        super.resetAndLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch_history, container, false);
    }

    /**
     * width is reset before the parent runs, so a width left from an earlier view cannot let
     * loading start early. If the view is not measured yet, a one-shot layout listener later
     * supplies the width and schedules the reload.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        width = 0;
        super.onViewCreated(view, savedInstanceState);
        backgroundView = (ImageViewTv5) view.findViewById(R.id.background);
        backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        if (view.getWidth() > 0) {
            width = view.getWidth();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener2(this, view));
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        emptyView = view.findViewById(R.id.empty);
        loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.start_exploring).setOnClickListener(this);
    }

    /**
     * In addition to the parent's behaviour, this shows the loading indicator and hides the empty
     * view while lists are being fetched.
     */
    @Override
    public void hideActionBar() {
        super.hideActionBar();
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * All conditions must hold. An empty list counts as loaded; only a null list blocks loading.
     */
    @Override
    protected boolean isReadyToLoad() {
        return super.isReadyToLoad()
                && currentlyWatching != null
                && width > 0
                && movies != null
                && channels != null
                && programs != null;
    }

    /**
     * Shows the empty view only when isPageEmpty finds nothing in any list, and hides the loading
     * indicator in every case.
     */
    @Override
    public void showActionBar() {
        super.showActionBar();
        if (!isPageEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The parent's flag is not used for the views. Emptiness is recomputed across all lists,
     * because a page with no items may still have history sections.
     */
    @Override
    public void onEmptyStateChanged(boolean empty) {
        super.onEmptyStateChanged(empty);
        refreshEmptyState();
    }

    /**
     * LAST_WATCH is stamped when a single-section watched page resets. A newer value drops the
     * items and all four lists and refetches them. Example: lastUpdate 1000 and LAST_WATCH 2000
     * trigger a refetch, while equal values of 2000 do nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lastUpdate < Preferences.getLong("PreferenceTags.LAST_WATCH", 0L)) {
            this.items = null;
            currentlyWatching = null;
            movies = null;
            channels = null;
            programs = null;
            reloadSelection();
            loadMissingLists();
        }
    }

    /**
     * Each loaded chunk counts as a fresh fetch for the onResume check, and the list or empty view
     * is updated.
     */
    @Override
    public void onChunkLoaded(int offset, List<WatchInfo> items) {
        super.onChunkLoaded(offset, items);
        lastUpdate = System.currentTimeMillis();
        refreshEmptyState();
    }

    /**
     * Shows exactly one of the recycler view and the empty view, based on isPageEmpty.
     */
    protected void refreshEmptyState() {
        if (isPageEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the page has nothing to show: no items, no currently-watching strip and no watched
     * movies, channels or programmes.
     */
    private boolean isPageEmpty() {
        // Arrays.asList accepts null elements, and the null check below treats a null list as
        // empty instead of throwing.
        for (List<WatchInfo> list : Arrays.asList(items, currentlyWatching, movies, channels, programs)) {
            if (list != null && !list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The incoming adapter is replaced. Sections are added in the order movies, channels,
     * programs, and each is left out when empty. When currentlyWatching has entries, its adapter
     * wraps the sections and is also kept in this.adapter. Example: with only channels non-empty
     * and currentlyWatching empty, the result is a category adapter with a single channels
     * section.
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        ArrayList<Category> sections = new ArrayList<>();
        addSection(sections, movies, R.string.watched_movies, PageNames.watchedMoviesPage, moviesTotal);
        addSection(sections, channels, R.string.watched_channels, PageNames.watchedChannelsPage, channelsTotal);
        addSection(sections, programs, R.string.watched_tv, PageNames.watchedProgramsPage, programsTotal);
        adapter = new CategoryAdapter<>(sections);

        if (!currentlyWatching.isEmpty()) {
            this.adapter = new CurrentlyWatchingAdapter(adapter, currentlyWatching, width);
            adapter = this.adapter;
        }
        return adapter;
    }

    /**
     * Skips null or empty lists. The shown count is the column-count resource, doubled when not on
     * a tablet, while the full total from the loader still goes to the header. Example: 3 columns
     * on a phone give a limit of 6, so 20 items are cut to the first 6 through a subList view of
     * the stored list.
     */
    protected void addSection(ArrayList<Category> sections, List<WatchInfo> items, int titleId, String watchPage, int total) {
        if (items != null && !items.isEmpty()) {
            int limit = getResources().getInteger(R.integer.my_pages_column_count);
            if (!isTablet()) {
                limit *= 2;
            }
            items = items.size() > limit ? items.subList(0, limit) : items;

            WatchedAdapter adapter = new WatchedAdapter(items, this);
            CategoryHeaderAdapter headerAdapter = new CategoryHeaderAdapter(adapter,
                    getString(titleId), watchPage, total);
            sections.add(new Category(headerAdapter));
        }
    }

    /**
     * Only the start-exploring button is handled, and it sends the home page intent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_exploring) {
            sendIntent(new Intent(PageNames.homePage));
        }
    }
}
