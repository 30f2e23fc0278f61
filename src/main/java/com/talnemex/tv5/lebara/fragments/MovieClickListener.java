/*
 * Click handler bound to one movie. Each click builds a movie page intent with that movie as the
 * "item" extra and sends it through the details fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.View;

import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;

class MovieClickListener implements View.OnClickListener {
    final MovieDetailsFragment fragment;
    final Movie movie;

    MovieClickListener(final MovieDetailsFragment fragment, final Movie movie) {
        this.fragment = fragment;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(PageNames.moviePage);
        intent.putExtra("item", movie);
        fragment.sendIntent(intent);
    }
}
