/*
 * Shows one rented movie as a poster and name. On tap it sends an intent for the movie page with
 * the bound movie under the "item" extra. bind stores the movie that onClick reads, so the row
 * must be bound before it is clicked.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class RentedMovieHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageViewTv5 posterView;
    private final TextView nameView;
    private Movie movie;

    public RentedMovieHolder(View itemView) {
        super(itemView);
        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        nameView = (TextView) itemView.findViewById(R.id.name);
        itemView.setOnClickListener(this);
    }

    public void bind(Movie movie) {
        this.movie = movie;
        // The "poster" key picks which of the movie's images to show, in the same way
        // CastMemberHolder asks a person for "portrait".
        posterView.setImageEntity(movie.getImage("poster"));
        nameView.setText(movie.getName());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PageNames.moviePage);
        intent.putExtra("item", movie);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
