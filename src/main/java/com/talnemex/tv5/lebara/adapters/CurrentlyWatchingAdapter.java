/*
 * Adds a header view to a wrapped adapter; the header holds its own nested list of in-progress
 * watch items, built by CurrentlyWatchingHolder.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.WatchInfo;

import java.util.ArrayList;

public class CurrentlyWatchingAdapter extends HeaderAwareAdapter<WatchInfo> {

    private final int cardCount;

    public CurrentlyWatchingAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, ArrayList<WatchInfo> watchingItems, int cardCount) {
        super(wrappedAdapter, watchingItems, R.layout.item_currently_watching_header);

        this.cardCount = cardCount;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View headerView) {
        return new CurrentlyWatchingHolder(headerView);
    }

    /**
     * cardCount fills bindCards' second parameter, which that method divides as the available
     * width; columnCount comes from the base class.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CurrentlyWatchingHolder) holder).bindCards(columnCount, cardCount, items);
    }
}
