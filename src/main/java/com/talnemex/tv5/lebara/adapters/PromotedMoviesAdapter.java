/*
 * Wraps another adapter through WrapperAdapter and adds an extra view built from
 * item_header_promoted_movies. That view holds a nested list of the promoted movies given at
 * construction.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;

public class PromotedMoviesAdapter extends WrapperAdapter {
    private final ArrayList<Movie> movies;

    public PromotedMoviesAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped, ArrayList<Movie> movies) {
        super(wrapped, R.layout.item_header_promoted_movies);
        this.movies = movies;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View view) {
        return new PromotedMoviesViewHolder(view);
    }

    /**
     * The position is ignored, so the extra holder always shows the full movie list passed to the
     * constructor.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PromotedMoviesViewHolder) holder).bindMovies(movies);
    }
}
