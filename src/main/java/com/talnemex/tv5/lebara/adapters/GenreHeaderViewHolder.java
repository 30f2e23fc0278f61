/*
 * Holds the genre header views and fills them on bind with the genre's name and the genre's
 * "background" image, which goes into the poster view.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.view.ImageViewTv5;

final class GenreHeaderViewHolder extends RecyclerView.ViewHolder
{
    private final ImageViewTv5 posterView;
    private final TextView genreNameView;
    public GenreHeaderViewHolder(View itemView)
    {
        super(itemView);
        genreNameView = (TextView) itemView.findViewById(R.id.genre_name);
        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
    }

    public void bind(Genre genre)
    {
        genreNameView.setText(genre.getName());
        posterView.setImageEntity(genre.getImage("background"));
    }
}
