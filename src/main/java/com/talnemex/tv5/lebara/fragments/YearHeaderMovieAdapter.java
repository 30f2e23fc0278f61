/*
 * Adapter that groups movies by year by inserting a null entry as a header before each change of
 * year. Header positions use the header layout id as their view type and show the year of the
 * movie that follows; all other positions bind a RentableMovieViewHolder that shares the rental id
 * set. Each page passed to addItems continues from the last movie's year, so a page that starts
 * with the same year adds no header. Rental ids found in the page state are merged into the shared
 * set.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.adapters.MovieViewHolder;
import com.talnemex.tv5.lebara.adapters.RentableMovieViewHolder;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.utils.FullSpanSizeLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class YearHeaderMovieAdapter extends SimpleListAdapter<Movie> {

    /**
     * The view holders receive this same set, so ids merged in addItems reach existing holders.
     */
    private HashSet<String> rentalIds;

    public YearHeaderMovieAdapter(int itemLayout, List<Movie> items, HashSet<String> rentalIds) {
        super(insertYearHeaders(items, 0), itemLayout);
        this.rentalIds = rentalIds;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return (viewType == R.layout.item_simple_text_header ? new YearHeaderViewHolder(itemView)
                : new RentableMovieViewHolder(itemView, rentalIds, "poster"));
    }

    @Override
    protected int getLayoutId(int viewType) {
        // View types are layout ids, so the type itself is the layout to inflate.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Movie movie = getItem(position);
        // A null item marks a header position.
        if (movie != null) {
            ((MovieViewHolder) holder).bind(movie);
        } else {
            final YearHeaderViewHolder headerViewHolder = ((YearHeaderViewHolder) holder);
            final Movie nextMovie = getItem(position + 1);
            // The header shows the next item's year; insertYearHeaders always puts a movie after a
            // header, and 0 is only a fallback when the next item is null.
            headerViewHolder.setYear(nextMovie == null ? 0 : nextMovie.getYear());
        }
    }

    @Override
    public int getItemViewType(int position) {
        final boolean isHeader = isHeader(position);
        return isHeader ? R.layout.item_simple_text_header : super.getItemViewType(position);
    }

    @Override
    public void addItems(List<Movie> items, Bundle state) {
        ArrayList<String> rentals = state.getStringArrayList("rentals");
        if (rentals != null) {
            rentalIds.addAll(rentals);
        }
        Movie lastMovie;
        int lastYear = 0;
        // lastYear stays 0 when the list is empty, and also when its last entry is null.
        if (getItemCount() > 0 && (lastMovie = getItem(getItemCount() - 1)) != null) {
            lastYear = lastMovie.getYear();
        }
        // For example, a last movie from 2019 and a new page of 2019, 2019 and 2018 appends movie,
        // movie, header, movie.
        super.addItems(insertYearHeaders(items, lastYear), state);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Makes header rows span the full grid width.
        FullSpanSizeLookup.markFullSpan(recyclerView, R.layout.item_simple_text_header);
    }

    protected boolean isHeader(int position) {
        return getItem(position) == null;
    }

    // A null entry marks a year header placed before the first movie of each new year.
    private static List<Movie> insertYearHeaders(List<Movie> items, int initialYear) {
        List<Movie> itemsWithHeaders = new ArrayList<>();
        int previousYear = initialYear;
        for (Movie movie : items) {
            // For example, years 2020, 2020, 2019 with initialYear 0 give header, 2020, 2020,
            // header, 2019. A movie whose year is 0 matches the initial 0 and gets no header.
            if (previousYear != movie.getYear()) {
                previousYear = movie.getYear();
                itemsWithHeaders.add(null);
            }
            itemsWithHeaders.add(movie);
        }
        return itemsWithHeaders;
    }

}
