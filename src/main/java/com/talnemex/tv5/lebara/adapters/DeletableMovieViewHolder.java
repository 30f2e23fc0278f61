/*
 * Rentable movie row that also carries a removable-item menu. bind fills the movie views through
 * the parent, then gives the menu the movie's id. The shared id set is passed to the parent in its
 * rented-codes role, and images are requested at the "poster" size.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;

import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;

final class DeletableMovieViewHolder extends RentableMovieViewHolder {

    private final RemovableItemHolder menu;

    public DeletableMovieViewHolder(View itemView, HashSet<String> deletableIds, WeakReference<SelectableListFragment> fragmentRef) {
        // The deletable id set fills the parent's rented-codes parameter here.
        super(itemView, deletableIds, "poster");

        this.menu = new RemovableItemHolder(itemView, this, fragmentRef);
    }

    @Override
    public void bind(Movie movie) {
        super.bind(movie);

        menu.setItemId(movie.getId());
    }
}
