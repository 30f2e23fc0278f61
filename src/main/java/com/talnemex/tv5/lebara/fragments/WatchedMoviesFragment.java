/*
 * Watched-movies page. It sets its title and uses loader id 61, the same id the history page uses
 * for its movies section.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.lebara.lebaraplay.R;

public class WatchedMoviesFragment extends WatchedDetailsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.watched_movies);
    }

    @Override
    protected int getLoaderId() {
        return 61;
    }
}
