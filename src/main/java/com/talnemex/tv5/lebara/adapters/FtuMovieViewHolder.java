/*
 * Shows a movie's poster, name, genres and synopsis in one list row. bind stores the movie so that
 * a click on the row can send it to the sign-up page under the "ftu" extra.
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

final class FtuMovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    private final ImageViewTv5 posterView;
    private final TextView nameView;
    private final TextView genreView;
    private final TextView synopsisView;
    private Movie movie;

    public FtuMovieViewHolder(View itemView)
    {
        super(itemView);
        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        nameView = (TextView) itemView.findViewById(R.id.name);
        genreView = (TextView) itemView.findViewById(R.id.genre);
        synopsisView = (TextView) itemView.findViewById(R.id.synopsis);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Uses the movie from the most recent bind, so a recycled holder forwards the movie it is
        // showing now.
        final Intent intent = new Intent(PageNames.signUpPage);
        intent.putExtra("ftu", movie);
        TvApplication.showHudNow().sendIntent(intent);
    }

    public void bind(Movie item)
    {
        movie = item;
        posterView.setImageEntity(movie.getImage("poster"));
        nameView.setText(movie.getName());
        // The genre line is the movie's own combined genres string.
        genreView.setText(movie.createGenresString());
        synopsisView.setText(movie.getDescription());
    }
}
