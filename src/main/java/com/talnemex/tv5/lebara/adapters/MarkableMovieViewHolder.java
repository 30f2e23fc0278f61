/*
 * Movie row with two alternating controls; after bindMark exactly one of them is visible. Which
 * one shows depends on whether the movie's id is in the given set. Both controls carry the id as
 * their tag, so a shared click listener can tell which movie was hit.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.HashSet;

class MarkableMovieViewHolder extends MovieViewHolder {

    public View markView;
    public View unmarkView;

    public MarkableMovieViewHolder(View view, String[] imageSizes, View.OnClickListener clickListener) {
        super(view, imageSizes);

        this.markView = view.findViewById(R.id.mark);
        this.unmarkView = view.findViewById(R.id.unmark);

        markView.setOnClickListener(clickListener);
        unmarkView.setOnClickListener(clickListener);
    }

    /**
     * Calls bind first so the base views and the stored movie are set before the controls change.
     */
    public void bindMark(Movie item, HashSet<String> watchedIds) {
        bind(item);
        markView.setTag(item.getId());
        unmarkView.setTag(item.getId());
        // If the id is in the set, unmark shows and mark hides; otherwise the reverse.
        if (watchedIds.contains(item.getId())) {
            markView.setVisibility(View.GONE);
            unmarkView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.VISIBLE);
            unmarkView.setVisibility(View.GONE);
        }
    }
}
