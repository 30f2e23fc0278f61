/*
 * Shows the movie genres in a RecyclerView, fetched through loader 5 and kept in saved state so a
 * recreated fragment skips the request. The list can arrive before or after the view exists, so
 * updateAdapter is called both from onViewCreated and, through a posted UpdateAdapterRunnable,
 * from the loader result. Whichever call runs once both the view and the data are present sets the
 * adapter.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.adapters.GenreAdapter;
import com.talnemex.tv5.lebara.data.Genre;

import java.util.ArrayList;

public class GenresFragment extends LightFontFragment {
    private RecyclerView genresList;
    private ArrayList<Genre> genres;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A null value restored here means the next onActivityCreated requests the list again.
            genres = savedInstanceState.getParcelableArrayList("items");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restartLoader discards any earlier request on id 5, and forceLoad starts the new one
        // right away.
        if (genres == null) {
            // start loading
            Bundle args = new Bundle();
            args.putString("type", "movies");
            getLoaderManager()
                    .restartLoader(5, args, this)
                    .forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("items", genres);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_genres, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        genresList = (RecyclerView) view.findViewById(R.id.list);

        updateAdapter();
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (loader.getId() == 5) {
            // A null result leaves genres unchanged and the adapter untouched.
            if (data != null) {
                genres = data.getParcelableArrayList("items");
                handler.post(new UpdateAdapterRunnable(this));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    final void updateAdapter() {
        // Does nothing until both the view and the data exist.
        if (isViewCreated() && genres != null) {
            genresList.setAdapter(new GenreAdapter(genres));
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }
}
