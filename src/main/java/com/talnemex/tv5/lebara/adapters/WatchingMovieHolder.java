/*
 * Binds one in-progress watch item to a card showing poster, name and a percentage progress bar,
 * and opens the movie page with the movie as the item extra when tapped.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

/**
 * Card for a partly watched movie. Entries without a movie are shown blank and ignore taps.
 */
final class WatchingMovieHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageViewTv5 posterView;
    private final TextView nameView;
    private final ProgressBar progressBar;

    /**
     * Kept from bind so the click handler can check for a movie.
     */
    private WatchInfo watchInfo;

    public WatchingMovieHolder(View itemView) {
        super(itemView);

        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        nameView = (TextView) itemView.findViewById(R.id.name);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        itemView.setOnClickListener(this);
    }

    public void bind(WatchInfo watchInfo) {
        this.watchInfo = watchInfo;
        if (watchInfo.getMovie() != null) {
            posterView.setVisibility(View.VISIBLE);
            posterView.setImageEntity(watchInfo.getMovie().getImage("poster"));
            nameView.setText(watchInfo.getMovie().getName());
            // Integer percentage of progress over duration, which must be nonzero and in the same
            // units: progress 30 with duration 90 gives 3000 / 90 = 33.
            progressBar.setProgress(watchInfo.getProgress() * 100 / watchInfo.getMovie().getDuration());
        } else {
            // INVISIBLE rather than GONE keeps the poster's space, so blank cards keep the same
            // size.
            posterView.setVisibility(View.INVISIBLE);
            nameView.setText("");
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (watchInfo.getMovie() != null) {
            Intent intent = new Intent(PageNames.moviePage);
            intent.putExtra("item", watchInfo.getMovie());
            TvApplication.showHudNow().getMessenger().send(intent);
        }
    }
}
