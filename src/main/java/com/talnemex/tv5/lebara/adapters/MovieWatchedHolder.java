/*
 * Shows a watched movie entry with poster, name, optional genre text and star rating, and opens
 * the movie page with the movie as the item extra when tapped. Selection for removal is managed by
 * the base class, which forwards plain taps here only when its fragment is alive and not in action
 * mode.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

import java.lang.ref.WeakReference;

final class MovieWatchedHolder extends WatchedItemHolder {

    private final ImageViewTv5 posterView;
    private final TextView nameView;
    private final TextView genreView;
    private final RatingBar ratingView;

    private Movie movie;

    public MovieWatchedHolder(View itemView, WeakReference<SelectableListFragment> fragmentRef) {
        super(itemView, fragmentRef);

        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        nameView = (TextView) itemView.findViewById(R.id.name);
        genreView = (TextView) itemView.findViewById(R.id.genre);
        ratingView = (RatingBar) itemView.findViewById(R.id.rating);
    }

    @Override
    public void bind(WatchInfo watchedInfo) {
        // Runs first so the removal mark reflects this entry's id before the movie views are
        // filled.
        super.bind(watchedInfo);

        movie = watchedInfo.getMovie();
        posterView.setImageEntity(movie.getImage("poster"));
        nameView.setText(movie.getName());
        // The genre view is optional in the layout; when it is absent the lookup returns null and
        // this step is skipped.
        if (genreView != null) {
            genreView.setText(movie.createGenresString());
        }
        // getRating() may be null; a missing rating clears the bar.
        if (movie.getRating() != null) {
            ratingView.setRating(movie.getRating().getRate());
        } else {
            ratingView.setRating(0f);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PageNames.moviePage);
        intent.putExtra("item", movie);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
