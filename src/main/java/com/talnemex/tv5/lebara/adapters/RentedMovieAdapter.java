/*
 * Lists rented movies at a fixed item width. Each newly created row has its layout width
 * overwritten with the value computed by RentalHeaderHolder, and is then bound to the movie at its
 * position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.List;

final class RentedMovieAdapter extends SimpleListAdapter<Movie> {
    private final int itemWidth;

    RentedMovieAdapter(List<Movie> data, int itemWidth) {
        super(data, R.layout.item_rented_movie);
        this.itemWidth = itemWidth;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        // The width is set once per created view, not on each bind, so a recycled view keeps it. A
        // different width needs a new adapter, which RentalHeaderHolder builds when the width or
        // column count changes.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = itemWidth;
        itemView.setLayoutParams(lp);

        return new RentedMovieHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RentedMovieHolder) holder).bind(getItem(position));
    }
}
