package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

/**
 * Shows a genre's name over its background image. A tap sends an intent for the movies-by-genre
 * page carrying the genre last bound to this row.
 */
final class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public final ImageViewTv5 image;
    public final TextView name;
    private Genre genre;

    public GenreViewHolder(View v) {
        super(v);
        image = (ImageViewTv5) v.findViewById(R.id.image);
        name = (TextView) v.findViewById(R.id.name);
        v.setOnClickListener(this);
    }

    public void bind(Genre g) {
        genre = g;
        name.setText(g.getName());
        // The image is looked up under the key "background", unlike the "logo" and "poster" keys
        // used by the other rows.
        image.setImageEntity(g.getImage("background"));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.moviesByGenrePage);
        intent.putExtra("genre", genre);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
