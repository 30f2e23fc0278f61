/*
 * Wraps another adapter through HeaderAwareAdapter and adds one extra row, item_rental_header,
 * that holds an inner list of rented movies. Binding passes the column count and items held by the
 * base class, together with the fixed span width, minimum item count and loader manager. The
 * header can then decide whether to rebuild its inner adapter.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;

public class RentalHeaderAdapter extends HeaderAwareAdapter<Movie> {
    private final LoaderManager loaderManager;
    /**
     * With fewer movies than this, RentalHeaderHolder wraps its list adapter in an
     * IncrementalAdapter.
     */
    private final int minItems;
    private final int spanWidth;

    public RentalHeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped,
                               ArrayList<Movie> movies,
                               int minItems, LoaderManager loaderManager,
                               int spanWidth) {
        super(wrapped, movies, R.layout.item_rental_header);
        this.loaderManager = loaderManager;
        this.minItems = minItems;
        this.spanWidth = spanWidth;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View headerView) {
        return new RentalHeaderHolder(headerView);
    }

    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RentalHeaderHolder) holder).bindMovies(columnCount, spanWidth, items, minItems, loaderManager);
    }
}
