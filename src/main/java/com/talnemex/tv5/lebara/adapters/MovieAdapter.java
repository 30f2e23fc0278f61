/*
 * List adapter for movies that creates MovieViewHolder rows and binds each row to the movie at its
 * position. The image size names are passed to every holder, and the short constructor uses the
 * single size "poster".
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.List;

public class MovieAdapter extends SimpleListAdapter<Movie> {

    /**
     * The varargs array is kept as given and read by subclasses when they build their holders.
     */
    protected final String[] imageSizes;

    public MovieAdapter(int layoutId, List<Movie> items) {
        this(layoutId, items, "poster");
    }

    public MovieAdapter(int layoutId, List<Movie> items, String... imageSizes) {
        super(items, layoutId);
        this.imageSizes = imageSizes;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MovieViewHolder(view, imageSizes);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MovieViewHolder) holder).bind(getItem(position));
    }
}
