/*
 * Adapter over a one-element list that holds a single movie, drawn by FtuBannerViewHolder.
 * Subclasses choose the layout and the number of trial days.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.utils.FullSpanSizeLookup;

import java.util.Collections;

public class FtuSingleMovieAdapter extends SimpleListAdapter<Movie>
{
    private final int trialDays;
    public FtuSingleMovieAdapter(Movie item)
    {
        // Public default: the item_ftu_movie layout with 30 trial days.
        this(item, R.layout.item_ftu_movie, 30);
    }

    protected FtuSingleMovieAdapter(Movie item, int layoutId, int trialDays)
    {
        // singletonList cannot be resized, so the item count stays at one.
        super(Collections.singletonList(item), layoutId);
        this.trialDays = trialDays;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType)
    {
        return new FtuBannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((FtuBannerViewHolder) holder).bind(getItem(position), trialDays);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // After the superclass has run its attach step, registers this adapter's viewType with
        // FullSpanSizeLookup on the attached RecyclerView.
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanSizeLookup.markFullSpan(recyclerView, viewType);
    }
}
