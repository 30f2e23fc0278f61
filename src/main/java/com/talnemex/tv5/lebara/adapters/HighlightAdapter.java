/*
 * Collapses a list of movies into one row holding a swipeable pager. That row's holder receives
 * the whole list, and the row is registered with FullSpanSizeLookup when the adapter attaches.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.utils.FullSpanSizeLookup;

import java.util.List;

public class HighlightAdapter extends SimpleListAdapter<Movie> {

    private FragmentManager fragmentManager;

    public HighlightAdapter(List<Movie> items, FragmentManager fm, boolean useStub) {
        // useStub picks item_highlight_stub instead of item_highlight as the row layout.
        super(items, useStub ? R.layout.item_highlight_stub : R.layout.item_highlight);
        fragmentManager = fm;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MoviePagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MoviePagerViewHolder) holder).setMovies(items, fragmentManager);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanSizeLookup.markFullSpan(recyclerView, viewType);
    }

    @Override
    public int getItemCount() {
        // One pager row when there are any movies, none when the list is empty.
        return super.getItemCount() > 0 ? 1 : 0;
    }
}
