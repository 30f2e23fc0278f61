/*
 * Movie adapter whose rows show rental state from a shared set of rented ids. addItems first
 * merges any "rentals" string list from the bundle into that set, then hands the items to the
 * parent. The set is therefore updated before the parent adds the items.
 */
package com.talnemex.tv5.lebara.adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RentalMovieAdapter extends MovieAdapter {

    private final HashSet<String> rentedIds;

    public RentalMovieAdapter(int layoutId, List<Movie> items, HashSet<String> rentedIds) {
        this(layoutId, items, rentedIds, "poster");
    }

    public RentalMovieAdapter(int layoutId, List<Movie> items, HashSet<String> rentedIds, String... imageSizes) {
        super(layoutId, items, imageSizes);

        this.rentedIds = rentedIds;
    }

    @Override
    public void addItems(List<Movie> items, Bundle bundle) {
        // A bundle without "rentals" leaves the set as it is, and duplicate ids are absorbed by
        // the set.
        ArrayList<String> rentals = bundle.getStringArrayList("rentals");
        if (rentals != null) {
            rentedIds.addAll(rentals);
        }
        super.addItems(items, bundle);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Passes this adapter's imageSizes, so the short constructor's "poster" default reaches
        // the holder.
        return new RentableMovieViewHolder(view, rentedIds, imageSizes);
    }
}
