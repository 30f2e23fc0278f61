/*
 * Callback through which LandingMovieAdapter reports the movie in its expanded row and that row's
 * position.
 */
package com.talnemex.tv5.lebara.adapters;

import com.talnemex.tv5.lebara.data.Movie;

public interface OnMovieSelectedListener {
    void onMovieSelected(Movie item, int position);
}
