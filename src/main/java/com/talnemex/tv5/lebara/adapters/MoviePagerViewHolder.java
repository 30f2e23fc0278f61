/*
 * Holds the pager row that HighlightAdapter binds, giving the pager a new MoviePagerAdapter over
 * the full movie list on each bind.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.view.ViewPagerTv5;

import java.util.List;

public class MoviePagerViewHolder extends RecyclerView.ViewHolder {
    private ViewPagerTv5 pager;

    public MoviePagerViewHolder(View view) {
        super(view);
        bindViews(view);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialised.
     */
    protected void bindViews(View itemView) {
        pager = (ViewPagerTv5)itemView.findViewById(R.id.pager);
    }

    public void setMovies(List<Movie> movies, FragmentManager fragmentManager) {
        // Nothing is set when the inflated layout has no pager view.
        if (pager != null) {
            pager.setAdapter(new MoviePagerAdapter(movies, fragmentManager));
        }
    }
}
