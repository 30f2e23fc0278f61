/*
 * Fills the expanded landing row for one movie with its name, genres, synopsis and rating, and
 * handles taps on its four buttons. Trailer and watch-now send page intents through the
 * application messenger, while mark and unmark ask LandingMovieAdapter to change the favourite.
 * Which of mark and unmark is visible depends on the adapter's favoriteIds. The buttons therefore
 * swap only after the loader result updates that set and the rows are rebound.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;

class ExpandedMovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView name;
    private final TextView genre;
    private final RatingBar rating;
    private final TextView synopsis;
    private final View watchTrailerButton;
    private final View unmarkButton;
    private final View markButton;

    private Movie movie;
    /**
     * Stored on bind so the favourite buttons call back into the adapter that owns favoriteIds.
     */
    private LandingMovieAdapter adapter;

    public ExpandedMovieViewHolder(View v) {
        super(v);
        name = (TextView) v.findViewById(R.id.name);
        genre = (TextView) v.findViewById(R.id.genre);
        rating = (RatingBar) v.findViewById(R.id.rating);
        synopsis = (TextView) v.findViewById(R.id.synopsis);
        watchTrailerButton = v.findViewById(R.id.watch_trailer);
        markButton = v.findViewById(R.id.mark);
        unmarkButton = v.findViewById(R.id.unmark);
        markButton.setOnClickListener(this);
        unmarkButton.setOnClickListener(this);
        watchTrailerButton.setOnClickListener(this);
        v.findViewById(R.id.watch_now).setOnClickListener(this);
    }

    public void bind(Movie item, LandingMovieAdapter landingMovieAdapter) {
        movie = item;
        adapter = landingMovieAdapter;
        synopsis.setText(movie.getDescription());
        name.setText(movie.getName());
        genre.setText(movie.createGenresString());

        // TextUtils.isEmpty treats null as empty. Unlike GONE, INVISIBLE keeps the hidden button's
        // space in the layout.
        watchTrailerButton.setVisibility(TextUtils.isEmpty(movie.getTrailerId()) ? View.INVISIBLE : View.VISIBLE);

        // With no rating the bar is cleared to zero.
        if (movie.getRating() != null) {
            rating.setRating(movie.getRating().getRate());
        } else {
            rating.setRating(0);
        }

        // Exactly one of mark and unmark is shown: unmark when the movie's id is already in the
        // adapter's favourite set.
        if (landingMovieAdapter.favoriteIds.contains(item.getId())) {
            markButton.setVisibility(View.GONE);
            unmarkButton.setVisibility(View.VISIBLE);
        } else {
            markButton.setVisibility(View.VISIBLE);
            unmarkButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; the row itself gets no click listener.
        if (v.getId() == R.id.watch_trailer) {
            Intent intent = new Intent(PageNames.trailerPage);
            intent.putExtra("id", movie.getTrailerId());
            TvApplication.showHudNow().getMessenger().send(intent);
        } else if (v.getId() == R.id.watch_now) {
            Intent intent = new Intent(PageNames.moviePage);
            intent.putExtra("item", movie);
            TvApplication.showHudNow().getMessenger().send(intent);
        } else if (v.getId() == R.id.mark) {
            // Marking sends action 0 and unmarking sends action 1. favoriteIds changes only when
            // the loader result comes back.
            adapter.toggleFavorite(movie.getId(), 0);
        } else if (v.getId() == R.id.unmark) {
            adapter.toggleFavorite(movie.getId(), 1);
        }
    }
}
