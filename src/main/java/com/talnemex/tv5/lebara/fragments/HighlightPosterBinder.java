/*
 * Ties the large highlight poster on the home landing screen to the highlights carousel.
 * LandingMovieAdapter reports the current movie through onMovieSelected, which swaps the poster
 * image, stores the movie as the container's tag and copies the page number into the fragment so
 * it survives state saving. A click on the container reads that tag back and opens either the
 * movie page or its teaser trailer.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnemex.tv5.lebara.adapters.OnMovieSelectedListener;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class HighlightPosterBinder implements View.OnClickListener, OnMovieSelectedListener {
    final LandingFragment2 fragment;

    private final ImageViewTv5 posterView;
    private final View posterContainer;

    HighlightPosterBinder(LandingFragment2 fragment, ImageViewTv5 posterView, View posterContainer) {
        this.fragment = fragment;
        this.posterView = posterView;
        this.posterContainer = posterContainer;
        posterContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before the first onMovieSelected call the container has no tag, so a click does nothing.
        if (v.getTag() != null) {
            final Movie movie = (Movie) v.getTag();
            final Intent intent;
            // A movie with no teaser id (null or empty) opens its details page, and one with a
            // teaser plays the teaser as a "videos" trailer.
            if(TextUtils.isEmpty(movie.getTeaserId())){
                intent = new Intent(PageNames.moviePage);
                intent.putExtra("item", movie);
            }
            else{
                intent = new Intent(PageNames.trailerPage);
                intent.putExtra("id", movie.getTeaserId());
                intent.putExtra("type", "videos");
            }
            fragment.sendIntent(intent);
        }
    }

    @Override
    public void onMovieSelected(Movie movie, int pageNumber) {
        // Callbacks can arrive after the view is destroyed, so the poster is only updated while
        // the view exists.
        if (fragment.isViewCreated()) {
            fragment.pageNumber = pageNumber;
            posterView.setImageEntity(movie.getImage("promo", "poster"));
            posterContainer.setTag(movie);
        }
    }
}
