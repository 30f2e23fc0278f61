/*
 * Lists the movies of one person, taken from the "item" argument, sorted by release date, below a
 * header for that person. Rented movie ids are kept in a set that is saved and restored with
 * instance state and given to the year-header adapter. The loader is asked to check rentals only
 * on tablets. A language change clears the items and calls load again.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.lebara.adapters.PersonHeaderAdapter;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageCheckFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PersonMoviesFragment extends LightFontListFragment<Movie> implements LanguageChangeListener {

    private Person person;
    /**
     * Starts empty; a restored list replaces it instead of being merged, and this set is what the
     * adapter receives.
     */
    private HashSet<String> rentalIds = new HashSet<>();

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createMovieAdapter(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            person = args.getParcelable("item");
        }

        if (savedInstanceState != null) {
            ArrayList<String> rentalIdsList = savedInstanceState.getStringArrayList("rentals");
            if (rentalIdsList != null) {
                rentalIds = new HashSet<>(rentalIdsList);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("rentals", new ArrayList<>(rentalIds));
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new LanguageCheckFragment());
    }

    @Override
    public void onLanguageChanged() {
        items = null;
        load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movies_person, container, false);
    }

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = new Bundle();
        // person must have been set from the "item" argument before loading starts.
        args.putString("person", person.getId());
        args.putString("sort", "release_date");
        // Rental checking is requested only on tablets.
        args.putBoolean("check_rented", isTablet());
        return args;
    }

    @Override
    protected int getLoaderId() {
        return 4;
    }

    protected SimpleListAdapter<Movie> createMovieAdapter(ArrayList<Movie> movies) {
        // Tablets use the item_video layout and phones use item_movie; both get the same rental id
        // set.
        return new YearHeaderMovieAdapter(isTablet() ? R.layout.item_video : R.layout.item_movie, movies, rentalIds);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        return new PersonHeaderAdapter(adapter, person);
    }
}
