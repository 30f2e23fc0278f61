/*
 * Shows the movies of one genre with sort and filter dialogs and a genre header. Each movie gets a
 * favorite mark on phones or a rental mark on tablets. Before the movie list (loader 4) can load,
 * onActivityCreated starts up to three helper loaders: 25 fetches filter languages, 29 fetches
 * favorite ids, and 5 finds the genre when only its id was passed. isReadyToLoad waits for the
 * genre and, on phones, for favorite ids; the results of loaders 29 and 5 post tasks that call
 * load again. Mark and unmark clicks run loader 12, whose result updates favoriteIds and redraws
 * the list. Sort key, filters, languages, favorite ids and rental ids are kept in instance state.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.adapters.GenreHeaderAdapter;
import com.talnemex.tv5.lebara.adapters.MarkableMovieAdapter;
import com.talnemex.tv5.lebara.adapters.RentalMovieAdapter;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageCheckFragment;
import com.talnemex.tv5.lebara.fragments.dialogs.FilterDialogFragment;
import com.talnemex.tv5.lebara.fragments.dialogs.FilterResultListener;
import com.talnemex.tv5.lebara.fragments.dialogs.SortDialogFragment;
import com.talnemex.tv5.lebara.fragments.dialogs.SortListener;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.view.ImageViewTv5;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GenreMoviesFragment extends LightFontListFragment<Movie> implements View.OnClickListener, LanguageChangeListener, FilterResultListener, SortListener {

    /**
     * Used only to look up the genre through loader 5 when no "genre" parcelable was passed.
     */
    private String genreId;
    private Genre genre;

    /**
     * Default sort key; it is sent to the loader and preselected in the sort dialog.
     */
    private String sortKey = "name";
    /**
     * Languages offered in the filter dialog, filled by loader 25; null until that loader returns.
     */
    private ArrayList<Language> languages;
    /**
     * Languages the list is filtered by; defaults to all available languages when none were
     * restored.
     */
    private ArrayList<String> selectedLanguages;
    private ArrayList<Integer> selectedRatings;

    /**
     * Ids of favorite movies. Null means not fetched yet, which keeps isReadyToLoad false on
     * phones.
     */
    private HashSet<String> favoriteIds;
    /**
     * Rented movie ids passed to the tablet adapter and kept across recreation.
     */
    private HashSet<String> rentalIds = new HashSet<>();

    private View emptyView;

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
        setHasOptionsMenu(true);

        final Bundle args = getArguments();

        if (args != null) {
            genre = args.getParcelable("genre");
            genreId = args.getString("id");
        }

        if (savedInstanceState != null) {
            sortKey = savedInstanceState.getString("key_sort");
            languages = savedInstanceState.getParcelableArrayList("languages");
            selectedLanguages = savedInstanceState.getStringArrayList("key_selected_languages");
            selectedRatings = savedInstanceState.getIntegerArrayList("key_selected_ratings");
            ArrayList<String> ids = savedInstanceState.getStringArrayList("favorites");
            // Favorites are restored only on phones, the only devices whose adapter uses them; a
            // null list leaves favoriteIds null, so loader 29 fetches them again.
            if (ids != null && !isTablet()) {
                favoriteIds = new HashSet<>(ids);
            }
            ArrayList<String> rentalIdsList = savedInstanceState.getStringArrayList("rentals");
            if (rentalIdsList != null) {
                rentalIds = new HashSet<>(rentalIdsList);
            }
        }

        // Also runs when the saved state had no list, so the filter then starts with every
        // available language selected.
        if (selectedLanguages == null)
            selectedLanguages = LanguageManager.getInstance().getAvailableLanguages();
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new LanguageCheckFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_sort", sortKey);
        outState.putParcelableArrayList("languages", languages);
        outState.putStringArrayList("key_selected_languages", selectedLanguages);
        outState.putIntegerArrayList("key_selected_ratings", selectedRatings);
        if (favoriteIds != null && !isTablet()) {
            outState.putStringArrayList("favorites", new ArrayList<>(favoriteIds));
        }
        outState.putStringArrayList("rentals", new ArrayList<>(rentalIds));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // loader ids: 25 languages, 29 favorites, 5 genres
        if (languages == null) {
            // Languages are needed only by the filter dialog, so isReadyToLoad does not wait for
            // this loader.
            final Bundle args = new Bundle();
            args.putString("type", "movies");
            getLoaderManager().restartLoader(25, args, this).forceLoad();
        }

        if (favoriteIds == null) {
            // On tablets this runs even after a restore, because favorites are never saved there.
            getLoaderManager().restartLoader(29, null, this).forceLoad();
        }

        if (genre == null && genreId != null) {
            // Only the id was passed, so the whole movie genre list is fetched and searched for
            // that id in handleLoaderResult.
            final Bundle args = new Bundle();
            args.putString("type", "movies");
            getLoaderManager().restartLoader(5, args, this).forceLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the genre is still being looked up; the loader 5 handler tracks it once it
        // is found.
        if (genre != null) {
            LocalyticsTracker.getInstance().trackMoviesByGenre(genre.getId(), genre.getName());
        }
    }

    @Override
    public void onLanguageChanged() {
        items = null;
        load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movies_genre, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        if (item.getItemId() == R.id.sort_by) {
            SortDialogFragment.newInstance(sortKey).show(getChildFragmentManager(), "fr_tag_sort");
        } else if (item.getItemId() == R.id.filter) {
            showFilterDialog();
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    private void showFilterDialog() {
        FilterDialogFragment.newInstance(null, languages, null, selectedLanguages, selectedRatings).show(getChildFragmentManager(), "fr_tag_filter");
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        emptyView = view.findViewById(R.id.empty);

        bindGenre((ImageViewTv5) view.findViewById(R.id.poster), (TextView) view.findViewById(R.id.genre_name));
    }

    private void bindGenre(ImageViewTv5 posterView, TextView nameView) {
        // Genre can still be null while loader 5 runs; the poster and name are then left unset.
        if (genre != null) {
            posterView.setImageEntity(genre.getImage("background"));
            nameView.setText(genre.getName());
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle result) {
        if (result != null) {
            if (loader.getId() == 29) {
                // A new set replaces the old one, so unfavorited movies drop out. A missing items
                // list gives an empty set, which still lets loading go ahead.
                favoriteIds = new HashSet<>();
                ArrayList<Movie> movies = result.getParcelableArrayList("items");
                if (movies != null) {
                    for (Movie m : movies) {
                        favoriteIds.add(m.getId());
                    }
                }
                // Posted rather than called directly, so load runs after this callback returns.
                handler.post(new GenreReloadTask(this));
            } else if (loader.getId() == 12) {
                Bundle args = result.getBundle("args");
                // The movie id is read from the request args stored under "args" in the result.
                String id = args != null ? args.getString("id") : null;

                // Example: a mark click sends action 0; if the result reports is_favorites true,
                // the id is added, otherwise it is removed, and then the rows are redrawn.
                boolean isFavor = result.getBoolean("is_favorites");
                if (isFavor) {
                    favoriteIds.add(id);
                } else {
                    favoriteIds.remove(id);
                }
                handler.post(new FavoritesNotifyTask(this));
            } else if (loader.getId() == 5) {
                final ArrayList<Genre> genres = result.getParcelableArrayList("items");
                if (genres != null) {
                    for (Genre genre : genres) {
                        // TextUtils.equals copes with null ids. The first matching genre is used
                        // and tracked at once, because onResume ran before the genre existed.
                        if (TextUtils.equals(genre.getId(), genreId)) {
                            this.genre = genre;
                            LocalyticsTracker.getInstance().trackMoviesByGenre(genre.getId(), genre.getName());
                            break;
                        }
                    }
                }
                // Posted even when no genre matched; isReadyToLoad then still returns false
                // because genre is null.
                handler.post(new GenreLoadedTask(this));
            } else if (loader.getId() == 25) {
                // Stored only for the filter dialog; no reload follows.
                languages = result.getParcelableArrayList("languages");
            }
        }
        getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onClick(View v) {
        // Without a device token, any click opens the sign-in page instead, whatever view was
        // clicked.
        if (AuthManager.getInstance().hasDeviceToken()) {
            if (v.getId() == R.id.mark) {
                // The movie id is carried in the view's tag; action 0 marks and action 1 unmarks.
                toggleFavorite(0, (String) v.getTag());
            } else if (v.getId() == R.id.unmark) {
                toggleFavorite(1, (String) v.getTag());
            }
        } else {
            sendIntent(new Intent(PageNames.signInPage));
        }
    }

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = new Bundle();
        // genre must be non-null here; isReadyToLoad requires it.
        args.putString("genre", genre.getId());
        args.putString("sort", sortKey);
        // Rental checks are requested only on tablets, where the adapter shows rentals.
        args.putBoolean("check_rented", isTablet());
        // Empty filter lists are left out of the args instead of being sent empty.
        if (selectedLanguages != null && !selectedLanguages.isEmpty()) {
            args.putStringArrayList("languages", selectedLanguages);
        }
        if (selectedRatings != null && !selectedRatings.isEmpty()) {
            args.putIntegerArrayList("ratings", selectedRatings);
        }
        return args;
    }

    @Override
    protected int getLoaderId() {
        // The movie list uses id 4, and the helper loaders here use 5, 12, 25 and 29, so
        // handleLoaderResult can tell their results apart.
        return 4;
    }

    protected SimpleListAdapter<Movie> createMovieAdapter(ArrayList<Movie> movies) {
        // Tablets get a rental-marking adapter. Phones get a favorite-marking adapter that sends
        // mark clicks back to this fragment's onClick.
        return isTablet() ? new RentalMovieAdapter(R.layout.item_video, movies, rentalIds) : new MarkableMovieAdapter(movies, favoriteIds, this);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        return new GenreHeaderAdapter(adapter, genre);
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        // Hiding the action bar also hides the movie list, and showing it brings the list back.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        super.onEmptyStateChanged(empty);
        setEmptyVisible(empty);
    }

    @Override
    public void onChunkLoaded(int chunkIndex, List<Movie> loadedItems) {
        super.onChunkLoaded(chunkIndex, loadedItems);
        // Any non-empty chunk shows the list and hides the empty view; an empty chunk leaves
        // visibility unchanged.
        if (loadedItems != null && !loadedItems.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void setEmptyVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isReadyToLoad() {
        // Example: on a phone with the genre known but favorites still loading, this returns
        // false; on a tablet, favorites are not waited for.
        return super.isReadyToLoad() && genre != null && (favoriteIds != null || isTablet());
    }

    protected void toggleFavorite(int action, String id) {
        // Empty or null ids are ignored, so a view without a tag starts no request.
        if (!TextUtils.isEmpty(id)) {
            final Bundle args = new Bundle();
            args.putString("type", "movies");
            args.putString("id", id);
            args.putInt("action", action);
            // Reuses id 12, so each toggle restarts the same loader as any earlier toggle.
            getLoaderManager().restartLoader(12, args, this).forceLoad();
        }
    }

    @Override
    public void onFiltersApplied(ArrayList<String> selectedGenres, ArrayList<String> languages, ArrayList<Integer> ratings) {
        selectedLanguages = languages;
        selectedRatings = ratings;
        items = null;
        load();
    }

    @Override
    public void onSortSelected(String selectedSort) {
        // Choosing the current sort again does nothing, so no reload happens.
        if (!TextUtils.equals(sortKey, selectedSort)) {
            sortKey = selectedSort;
            items = null;
            load();
        }
    }
}
