/*
 * Wraps another adapter through WrapperAdapter and adds an extra view built from
 * item_video_banner. That view shows one fixed movie through PromoMovieViewHolder.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.data.Movie;

public class MoviePromoAdapter extends WrapperAdapter {
    private final Movie movie;

    public MoviePromoAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped, Movie movie) {
        super(wrapped, R.layout.item_video_banner);
        this.movie = movie;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View view) {
        return new PromoMovieViewHolder(view);
    }

    /**
     * The position is ignored, so every extra holder shows the same movie given to the
     * constructor.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PromoMovieViewHolder) holder).bind(movie);
    }
}
