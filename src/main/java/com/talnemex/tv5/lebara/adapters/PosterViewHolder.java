/*
 * Shows one movie's poster in the landing carousel. A tap on the poster image, not the whole row,
 * asks LandingMovieAdapter to expand that movie.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.view.ImageViewTv5;

final class PosterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageViewTv5 poster;
    private LandingMovieAdapter adapter;

    public PosterViewHolder(View v) {
        super(v);
        poster = (ImageViewTv5) v.findViewById(R.id.poster);
        poster.setOnClickListener(this);
    }

    public void bind(Movie movie, LandingMovieAdapter landingMovieAdapter) {
        adapter = landingMovieAdapter;
        poster.setImageEntity(movie.getImage("poster"));
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives the row's current position, which remains correct after the
        // expanded row has moved.
        adapter.selectItem(getAdapterPosition());
    }
}
