/*
 * Holds the inner list of rented movies in the rental header. bindMovies builds a new inner
 * adapter when there is none yet, or when the movie list object, the width or the column count
 * differs from the last bind. Otherwise it only refreshes the existing adapter. Nothing happens
 * while the column count is zero or negative.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.IncrementalAdapter;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;

final class RentalHeaderHolder extends RecyclerView.ViewHolder {
    private final RecyclerView listView;
    private int itemCount;
    private ArrayList<Movie> movies;
    private int availableWidth;

    public RentalHeaderHolder(View itemView) {
        super(itemView);
        listView = (RecyclerView) itemView.findViewById(R.id.list);
    }

    public void bindMovies(int columnCount, int width, ArrayList<Movie> movies, int minItems, LoaderManager loaderManager) {
        // Besides skipping binds before columns are known, this guard prevents the integer
        // division by columnCount below from throwing ArithmeticException at zero.
        if (columnCount > 0) {
            // The movie list is compared by identity, so a new list object with the same contents
            // still triggers a rebuild.
            if (listView.getAdapter() == null || movies != this.movies || this.availableWidth != width || this.itemCount != columnCount) {
                this.movies = movies;
                this.availableWidth = width;
                this.itemCount = columnCount;
                // In landscape the integer division runs first: width 900 with 4 columns gives 225
                // * 2 = 450. Otherwise width / 1.5 is truncated: 900 gives 600.
                int itemwidth = TvApplication.showHudNow().isLandscapeDevice() ? width / columnCount * 2 : (int) ((double) width / 1.5);
                RentedMovieAdapter adapter = new RentedMovieAdapter(movies, itemwidth);

                // Below minItems, the adapter is wrapped in an IncrementalAdapter that gets the
                // loader manager and the fill-height loading layout. At or above it, the plain
                // adapter is used.
                if (movies.size() < minItems) {
                    listView.setAdapter(new IncrementalAdapter<>(adapter, loaderManager, 44, null, R.layout.item_incremental_loading_fill_height));
                } else {
                    listView.setAdapter(adapter);
                }

            } else {
                listView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
