/*
 * Lists in-progress watch items as movie cards of one fixed width, given at construction and
 * applied to each card's layout params when its holder is created; a different width needs a new
 * adapter.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.WatchInfo;

import java.util.List;

public class WatchingAdapter extends SimpleListAdapter<WatchInfo> {

    private final int itemWidth;

    WatchingAdapter(List<WatchInfo> watchItems, int itemWidth) {
        super(watchItems, R.layout.item_watching_movie);

        this.itemWidth = itemWidth;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {

        // Setting it at creation is enough because every card in this adapter has the same width.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        view.setLayoutParams(params);

        return new WatchingMovieHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WatchingMovieHolder) holder).bind(getItem(position));
    }
}
