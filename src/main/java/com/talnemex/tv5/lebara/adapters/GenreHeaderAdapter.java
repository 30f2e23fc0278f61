/*
 * Wraps another adapter and supplies its extra view, inflated from item_genre_header and filled
 * with the given genre's name and background image.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.data.Genre;

public final class GenreHeaderAdapter extends WrapperAdapter
{
    private final Genre genre;

    public GenreHeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Genre genre)
    {
        super(adapter, R.layout.item_genre_header);
        this.genre = genre;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View view)
    {
        return new GenreHeaderViewHolder(view);
    }

    /**
     * Every extra view binds the same genre, whatever its position.
     */
    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((GenreHeaderViewHolder) holder).bind(genre);
    }


}
