/*
 * Shows a grid of movies loaded through the list fragment's loader and drawn by a
 * RentalMovieAdapter that is given this fragment's set of rented movie ids. The set is saved as
 * the "rentals" string list and rebuilt in onCreate, so it survives recreation. Which loader id is
 * used depends only on whether the arguments contain a "collection" key, and every request adds
 * "check_rented" to a copy of the arguments.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.adapters.RentalMovieAdapter;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;
import java.util.HashSet;

public class MoviesGridFragment extends LightFontListFragment<Movie> {

    private boolean isCollection;
    /**
     * The same set instance is passed to each adapter created here, so whatever that adapter adds
     * to it is what onSaveInstanceState writes out.
     */
    private HashSet<String> rentalIds = new HashSet<>();

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createGridAdapter(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            this.title = args.getString("title");
            // Only the presence of the key matters, not its value.
            this.isCollection = getArguments().containsKey("collection");
        }
        if (savedInstanceState != null) {
            final ArrayList<String> ids = savedInstanceState.getStringArrayList("rentals");
            if (ids != null) {
                // Saved ids replace the set with a fresh copy; without them the empty set from the
                // field initializer stays.
                rentalIds = new HashSet<>(ids);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("rentals", new ArrayList<>(rentalIds));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movies_grid, container, false);
    }

    protected SimpleListAdapter<Movie> createGridAdapter(ArrayList<Movie> list) {
        return new RentalMovieAdapter(R.layout.item_video, list, rentalIds);
    }

    @Override
    protected int getLoaderId() {
        // Collections use loader 48; all other grids use loader 4.
        return isCollection ? 48 : 4;
    }

    @Override
    protected Bundle createLoaderArgs() {
        // Copies the arguments so that adding "check_rented" leaves getArguments() unchanged.
        final Bundle args = new Bundle(getArguments());
        args.putBoolean("check_rented", true);
        return args;
    }
}
