/*
 * Lists movies, optionally filtered by the sort and free arguments, with promoted movies shown
 * above the list. The promoted movies are fetched first through loader 34, using the same sort and
 * free args plus a limit from resources. isReadyToLoad returns false until they arrive, and the
 * main list uses loader 4. A language change clears both lists and fetches them again. The
 * promoted list is saved in instance state, so a recreated fragment skips that request.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.lebara.adapters.MovieAdapter;
import com.talnemex.tv5.lebara.adapters.MoviePromoAdapter;
import com.talnemex.tv5.lebara.adapters.PromotedMoviesAdapter;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageCheckFragment;

import java.util.ArrayList;
import java.util.List;

public class MoviesCollectionFragment extends LightFontListFragment<Movie> implements LanguageChangeListener {

    protected String sort;
    /**
     * Boxed so that null means no free filter: the flag is sent to the loader only when it was
     * given, and createMovieAdapter treats null as false.
     */
    protected Boolean free;

    private View loadingView;

    private ArrayList<Movie> promotedMovies;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createMovieAdapter(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            sort = args.getString("sort");
            // containsKey keeps a missing flag as null instead of the false that getBoolean would
            // return.
            if (args.containsKey("free")) {
                free = args.getBoolean("free");
            }
        }
        if (savedInstanceState != null) {
            promotedMovies = savedInstanceState.getParcelableArrayList("promoted");
        }
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new LanguageCheckFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("promoted", promotedMovies);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPromoted();
    }

    @Override
    public void onLanguageChanged() {
        items = null;
        promotedMovies = null;
        // Both lists are cleared first, so isReadyToLoad stays false until the new promoted movies
        // arrive.
        loadPromoted();
        load();
    }

    protected void loadPromoted() {
        // Skipped when the promoted movies were restored from state or already loaded.
        if (promotedMovies == null) {
            final Bundle args = createLoaderArgs();
            args.putInt("limit", getResources().getInteger(R.integer.promoted_items_limit));
            // loader 34 fetches the promoted movies
            getLoaderManager().restartLoader(34, args, this).forceLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos_collection, container, false);
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle result) {
        // A promoted result calls load, which can now pass isReadyToLoad; a null result leaves
        // promotedMovies null. Every result, promoted or not, still goes to the base handler.
        if (loader.getId() == 34) {
            if (result != null) {
                promotedMovies = result.getParcelableArrayList("items");
                load();
            }
        }
        super.handleLoaderResult(loader, result);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        loadingView = view.findViewById(R.id.loading);
    }

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = new Bundle();
        if (!TextUtils.isEmpty(sort)) {
            args.putString("sort", sort);
        }
        if (free != null) {
            args.putBoolean("free", free);
        }
        return args;
    }

    @Override
    protected int getLoaderId() {
        return 4;
    }

    /**
     * Hiding the action bar swaps the list for the loading view instead of calling the base
     * method.
     */
    @Override
    public void hideActionBar() {
        setLoadingVisible(true);
    }

    @Override
    public void showActionBar() {
        setLoadingVisible(false);
    }

    @Override
    protected boolean isReadyToLoad() {
        return super.isReadyToLoad() && promotedMovies != null;
    }

    @Override
    public void load() {
        super.load();
        // Hides the loading view once items are present after load.
        if (isReadyToLoad() && items != null && !items.isEmpty()) {
            setLoadingVisible(false);
        }
    }

    private void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    protected SimpleListAdapter<Movie> createMovieAdapter(ArrayList<Movie> items) {
        // A null free flag counts as not free and picks the regular item layout.
        final int layout = (free != null && free) ? R.layout.item_free_video : R.layout.item_video;
        return new MovieAdapter(layout, items);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> base) {
        // Tablets show every promoted movie; other devices show only the first. With no promoted
        // movies, the base decoration is used.
        if (promotedMovies != null && !promotedMovies.isEmpty()) {
            return isTablet() ? new PromotedMoviesAdapter(base, promotedMovies) : new MoviePromoAdapter(base, promotedMovies.get(0));
        }
        return super.decorateAdapter(base);
    }
}
