/*
 * Lists free-trial movies with the item_ftu layout, creating an FtuMovieViewHolder for each view
 * and binding it to the movie at that position. Clicking a row leads to sign-up.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.List;

public final class FtuMovieListAdapter extends SimpleListAdapter<Movie>
{

    public FtuMovieListAdapter(List<Movie> items)
    {
        super(items, R.layout.item_ftu);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType)
    {
        return new FtuMovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((FtuMovieViewHolder) holder).bind(getItem(position));
    }

}
