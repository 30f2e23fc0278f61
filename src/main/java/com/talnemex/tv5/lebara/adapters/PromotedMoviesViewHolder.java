/*
 * Holds a nested RecyclerView that shows promoted movies as banners.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;

final class PromotedMoviesViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView list;

    public PromotedMoviesViewHolder(View itemView) {
        super(itemView);
        list = (RecyclerView) itemView.findViewById(R.id.list);
    }

    /**
     * Each bind sets a new MovieAdapter, which replaces whatever list the recycled holder showed
     * before.
     */
    public void bindMovies(ArrayList<Movie> movies) {
        list.setAdapter(new MovieAdapter(R.layout.item_video_banner_fill_height, movies, "promo", "poster"));
    }
}
