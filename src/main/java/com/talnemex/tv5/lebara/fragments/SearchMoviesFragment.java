/*
 * Shows movie search results for the query passed in the arguments, with sort and filter controls
 * in the options menu. The search runs on loader 4 with arguments built by createLoaderArgs, while
 * loaders 5 and 25 fetch the genre and language catalogs that the filter dialog offers. The sort
 * and filter dialogs report back through onSortSelected and onFiltersApplied, which store the new
 * choice, clear items and call load(). Catalogs, selections, the sort key and the rentals set are
 * kept in the saved-state Bundle, so a catalog is fetched only when it was not restored.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchMoviesFragment extends LightFontListFragment<Movie>
        implements LanguageChangeListener, FilterResultListener, SortListener {

    /**
     * Search text from the "query" argument, also used as the screen title.
     */
    private String query;
    private ArrayList<Genre> genres;
    private ArrayList<Language> languages;

    /**
     * User's filter choices. Null or empty language and rating lists are left out of the search
     * arguments.
     */
    private ArrayList<String> selectedGenres;
    private ArrayList<String> selectedLanguages;
    private ArrayList<Integer> selectedRatings;
    /**
     * Sent as "sort". It starts as "name" unless a value is restored from saved state.
     */
    private String sortKey = "name";

    /**
     * Shared with each RentalMovieAdapter this fragment creates. It is saved as a list and rebuilt
     * into a set on restore.
     */
    private HashSet<String> rentals = new HashSet<String>();

    @Override
    protected ItemsAdapter createItemLoader(ArrayList _data) {
        return createMovieAdapter(_data);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Casts every loader result to Bundle and routes it through handleLoaderResult.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            query = args.getString("query");
            title = query;
        }

        // Restored values take precedence. loadGenres and loadLanguages then skip any catalog
        // found here.
        if (savedInstanceState != null) {
            sortKey = savedInstanceState.getString("key_sort");
            languages = savedInstanceState.getParcelableArrayList("languages");
            genres = savedInstanceState.getParcelableArrayList("genres");

            selectedGenres = savedInstanceState.getStringArrayList("key_selected_genres");
            selectedLanguages = savedInstanceState.getStringArrayList("key_selected_languages");

            selectedRatings = savedInstanceState.getIntegerArrayList("key_selected_ratings");

            ArrayList<String> tempRentals = savedInstanceState.getStringArrayList("rentals");
            if (tempRentals != null) {
                rentals = new HashSet<String>(tempRentals);
            }
        }

        // With no saved or filtered selection, the list from LanguageManager.getAvailableLanguages
        // becomes the default language selection.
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
        super.onSaveInstanceState(outState);

        outState.putString("key_sort", sortKey);
        outState.putParcelableArrayList("genres", genres);
        outState.putParcelableArrayList("languages", languages);
        outState.putStringArrayList("key_selected_genres", selectedGenres);
        outState.putStringArrayList("key_selected_languages", selectedLanguages);
        outState.putIntegerArrayList("key_selected_ratings", selectedRatings);

        // Copies the set into an ArrayList, since Bundle stores lists and has no set type.
        outState.putStringArrayList("rentals", new ArrayList<String>(rentals));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate, so a catalog restored there suppresses its fetch.
        loadGenres();
        loadLanguages();
    }

    @Override
    public void onLanguageChanged() {
        // Reloads only when there is no language selection. When a selection exists from filters,
        // saved state or LanguageManager, a language change leaves the results as they are.
        if (selectedLanguages == null) {
            items = null;
            load();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        if (item.getItemId() == R.id.sort_by) {
            // Opens the sort dialog preselected with the current key. The choice comes back
            // through onSortSelected.
            SortDialogFragment.newInstance(sortKey).show(getChildFragmentManager(), "fr_tag_sort");
        } else if (item.getItemId() == R.id.filter) {
            showFilterDialog();
        } else {
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movies_search, container, false);
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> l, Bundle result) {
        if (result != null) {
            // Loader 25 carries languages under "languages" and loader 5 carries genres under
            // "items". Every result, including the search loader's, still reaches super.
            if (l.getId() == 25) {
                languages = result.getParcelableArrayList("languages");
            } else if (l.getId() == 5) {
                genres = result.getParcelableArrayList("items");
            }
        }
        super.handleLoaderResult(l, result);
    }

    @Override
    public void onSortSelected(String sortKey) {
        // TextUtils.equals treats two nulls as equal. Picking the current key again, for example
        // "name" while "name" is set, skips the reload.
        if (!TextUtils.equals(this.sortKey, sortKey)) {
            this.sortKey = sortKey;
            items = null;
            load();
        }
    }

    @Override
    public void onFiltersApplied(ArrayList<String> genres, ArrayList<String> languages, ArrayList<Integer> rates) {
        // Replaces all three selections exactly as given, even with null, then reloads with
        // arguments rebuilt from them.
        selectedGenres = genres;
        selectedLanguages = languages;
        selectedRatings = rates;
        items = null;
        load();
    }

    private void showFilterDialog() {
        FilterDialogFragment.newInstance(genres, languages, selectedGenres, selectedLanguages, selectedRatings)
                .show(getChildFragmentManager(), "fr_tag_filter");
    }

    private void loadGenres() {
        // Fetches only when no catalog was restored. forceLoad starts the restarted loader right
        // away.
        if (genres == null) {
            Bundle args = new Bundle();
            args.putString("type", "movies");
            getLoaderManager().restartLoader(5, args, this).forceLoad();
        }
    }

    private void loadLanguages() {
        if (languages == null) {
            Bundle args = new Bundle();
            args.putString("type", "movies");
            getLoaderManager().restartLoader(25, args, this).forceLoad();
        }
    }

    protected SimpleListAdapter<Movie> createMovieAdapter(ArrayList<Movie> movies) {
        // Tablets use item_video and phones use item_movie. The shared rentals set is passed as
        // the same object.
        return new RentalMovieAdapter(isTablet() ? R.layout.item_video : R.layout.item_movie, movies, rentals);
    }

    @Override
    protected int getLoaderId() {
        return 4;
    }

    @Override
    protected Bundle createLoaderArgs() {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("sort", sortKey);
        args.putStringArrayList("genres", selectedGenres);
        // Rental checking is requested only on tablets, the same test that picks item_video in
        // createMovieAdapter.
        args.putBoolean("check_rented", isTablet());
        // Languages and ratings are added only when non-empty, so an empty ratings list sends no
        // "ratings" key. Genres are always put, even when null.
        if (selectedLanguages != null && !selectedLanguages.isEmpty()) {
            args.putStringArrayList("languages", selectedLanguages);
        }
        if (selectedRatings != null && !selectedRatings.isEmpty()){
            args.putIntegerArrayList("ratings", selectedRatings);
        }
        return args;
    }
}
