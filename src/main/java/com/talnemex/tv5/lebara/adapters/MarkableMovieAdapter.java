/*
 * Movie list whose rows show either a mark or an unmark control, chosen by whether the movie's id
 * is in a shared set. All row controls share one click listener supplied by the caller. That
 * listener can read the movie id from the tag of the clicked view.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.HashSet;
import java.util.List;

public final class MarkableMovieAdapter extends MovieAdapter {

    private final HashSet<String> markedIds;
    private final View.OnClickListener clickListener;

    public MarkableMovieAdapter(List<Movie> items, HashSet<String> markedIds, View.OnClickListener clickListener) {
        super(R.layout.item_movie_with_marker, items);

        this.markedIds = markedIds;
        this.clickListener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Uses the parent's imageSizes, which the two-argument parent constructor sets to
        // "poster".
        return new MarkableMovieViewHolder(view, imageSizes, clickListener);
    }

    /**
     * Binding goes through bindMark, which also calls the plain movie bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MarkableMovieViewHolder) holder).bindMark(getItem(position), markedIds);
    }
}
