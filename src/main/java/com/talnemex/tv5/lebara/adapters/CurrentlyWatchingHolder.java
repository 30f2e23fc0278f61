/*
 * Hosts a nested recycler view of watch items and sizes its cards from a width and column count,
 * building a new WatchingAdapter only when those inputs change.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.WatchInfo;

import java.util.ArrayList;

final class CurrentlyWatchingHolder extends RecyclerView.ViewHolder {

    private final RecyclerView listView;

    private int cardCount;
    private int availableWidth;
    private ArrayList<WatchInfo> items;

    public CurrentlyWatchingHolder(View itemView) {
        super(itemView);

        listView = (RecyclerView) itemView.findViewById(R.id.list);
    }

    public void bindCards(int columnCount, int availableWidth, ArrayList<WatchInfo> items) {

        // A column count of zero or less leaves the list untouched and avoids dividing by zero
        // below.
        if (columnCount > 0) {

            // The same list object, width and column count keep the adapter valid, so only its
            // data is refreshed; the list is compared by identity.
            if (listView.getAdapter() != null && items == this.items
                    && availableWidth == this.availableWidth
                    && columnCount == this.cardCount
                    ) {
                listView.getAdapter().notifyDataSetChanged();
            } else {
                this.items = items;
                this.availableWidth = availableWidth;
                this.cardCount = columnCount;

                int itemWidth;
                // In landscape the division runs first: width 1000 with 3 columns gives 333 * 2 =
                // 666; in portrait 1000 / 1.5 gives 666.
                if (TvApplication.showHudNow().isLandscapeDevice()) {
                    itemWidth = availableWidth / columnCount * 2;
                } else {
                    itemWidth = (int) (availableWidth / 1.5f);
                }

                listView.setAdapter(new WatchingAdapter(items, itemWidth));
            }
        }
    }
}
