/*
 * Shows the user's watchlist grid below a header of rentals, using the same gating as the channels
 * screen. Rentals load first through loader 44, the background through loader 52 if the cache has
 * no "main_bg", and the main list through loader 29 only once rentals are set and the view width
 * is known. Loader results are applied by runnables posted to the handler, and a selection result
 * on loader 56 resets and reloads the list. onResume reloads the list when the saved favourites
 * timestamp is newer than the last chunk load.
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
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.adapters.DeletableMovieAdapter;
import com.talnemex.tv5.lebara.adapters.RentalHeaderAdapter;
import com.talnemex.tv5.lebara.adapters.TitleAdapter;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyMoviesFragment extends SelectableListFragment<Movie> implements View.OnClickListener {

    /**
     * Null until loader 44 answers or saved state restores it; isReadyToLoad waits for it, and
     * decorateAdapter, reloadSelection and createGridAdapter expect it to be set.
     */
    private ArrayList<Movie> rentals;
    /**
     * Total count taken from the rentals response meta, or 0 when there is no meta;
     * RentalHeaderAdapter receives it.
     */
    private int totalRentals;
    /**
     * Time of the last loaded chunk, in milliseconds, compared in onResume.
     */
    private long lastUpdate;

    private View loadingView;
    private View emptyView;
    ImageViewTv5 background;
    /**
     * View width in pixels, 0 until measured; isReadyToLoad and the rental header both use it.
     */
    int width;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createGridAdapter(items);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            rentals = savedInstanceState.getParcelableArrayList("rentals");
            totalRentals = savedInstanceState.getInt("key_total_rentals");
            lastUpdate = savedInstanceState.getLong("last_update");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("rentals", rentals);
        outState.putInt("key_total_rentals", totalRentals);
        outState.putLong("last_update", lastUpdate);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rentals == null) {
            // Rentals must be set before isReadyToLoad allows the main list to load.
            getLoaderManager().restartLoader(44, null, this).forceLoad();
        }
        // The background is fetched only when the image cache has nothing for "main_bg".
        if (ImageHolder.getInstance().getImage("main_bg").isEmpty()) {
            getLoaderManager().restartLoader(52, null, this).forceLoad();
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (loader.getId() == 44 && data != null) {
            rentals = data.getParcelableArrayList("items");
            // The response meta supplies the total count; a missing meta leaves 0.
            final Meta meta = Meta.from(data);
            totalRentals = meta != null ? meta.getTotalCount() : 0;
            // Posting load lets the gated main list start now that rentals are set.
            handler.post(new MoviesRefreshTask(this));
        } else if (loader.getId() == 52) {
            handler.post(new MainBackgroundRunnable(this));
        } else if (loader.getId() == 56) {
            handler.post(new ResetAndReloadRunnable(this));
        }
        // The parent handler runs for every loader id.
        super.handleLoaderResult(loader, data);
    }

    @Override
    protected int getSelectionLoaderId() {
        return 56;
    }

    @Override
    protected Bundle buildArguments(HashSet<String> ids) {
        // Marks the ids as "movies" and copies the set into a list, because a Bundle stores string
        // lists rather than sets.
        Bundle args = new Bundle();
        args.putString("type", "movies");
        args.putStringArrayList("ids", new ArrayList<>(ids));
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_movies, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Width is reset before super.onViewCreated, so isReadyToLoad stays false until this new
        // view has been measured.
        width = 0;
        super.onViewCreated(view, savedInstanceState);
        background = (ImageViewTv5) view.findViewById(R.id.background);
        background.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        // Before the first layout the width is 0, so a LayoutWidthListener is registered to record
        // it later.
        if (view.getWidth() > 0) {
            width = view.getWidth();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this, view));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final long lastSavedUpdate = Preferences.getLong("PreferenceTags.LAST_FAVORITES_UPDATE", 0L);
        // Unlike the channels screen, only items are dropped here; rentals stay as they are and
        // are not fetched again. For example, saved 1000 against lastUpdate 900 triggers a reload.
        if (lastSavedUpdate > lastUpdate) {
            items = null;
            load();
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        emptyView = view.findViewById(R.id.empty);
        loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.start_exploring).setOnClickListener(this);
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        // Switches to the loading state: the spinner shows and the empty view hides.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isReadyToLoad() {
        return super.isReadyToLoad() && rentals != null && width > 0;
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        // The empty view shows only when both the list and the rentals are missing or empty.
        if ((items == null || items.isEmpty()) && (rentals == null || rentals.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        super.onEmptyStateChanged(isEmpty);
        reloadSelection();
    }

    @Override
    public void onChunkLoaded(int offset, List<Movie> chunk) {
        super.onChunkLoaded(offset, chunk);
        // Stamping the time here stops onResume from reloading data that was just fetched.
        lastUpdate = System.currentTimeMillis();
        reloadSelection();
    }

    protected void reloadSelection() {
        // Expects items and rentals to be non-null.
        final boolean empty = this.items.isEmpty() && rentals.isEmpty();
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> inner) {
        // Wraps the grid in a watchlist title and, when there are rentals, in a
        // RentalHeaderAdapter that gets the rentals, their total, the loader manager and the
        // width; that adapter is also stored in this.adapter.
        WrapperAdapter adapter = new TitleAdapter(inner, R.layout.item_simple_title, getString(R.string.watchlist));
        if (!rentals.isEmpty()) {
            this.adapter = new RentalHeaderAdapter(adapter, rentals, totalRentals, getLoaderManager(), width);
            adapter = this.adapter;
        }
        return adapter;
    }

    protected SimpleListAdapter<Movie> createGridAdapter(ArrayList<Movie> list) {
        // Builds a fresh id set each time an adapter is created, so later changes to rentals do
        // not reach an adapter that already exists.
        final HashSet<String> idsSet = new HashSet<>();
        for (Movie rental : rentals) {
            idsSet.add(rental.getId());
        }
        return new DeletableMovieAdapter(list, this, idsSet);
    }

    @Override
    protected int getLoaderId() {
        return 29;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_exploring) {
            // The empty state's start-exploring button opens the movies page.
            sendIntent(new Intent(PageNames.moviesPage));
        }
    }
}
