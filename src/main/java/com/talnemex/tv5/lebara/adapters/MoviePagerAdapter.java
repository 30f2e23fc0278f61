/*
 * Feeds a pager with one MovieBannerFragment per movie, created on demand for each position.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.fragments.MovieBannerFragment;
import com.talnemex.tv5.view.RestorableFragmentPagerAdapter;

import java.util.List;

public class MoviePagerAdapter extends RestorableFragmentPagerAdapter {

    private final List<Movie> movies;

    public MoviePagerAdapter(List<Movie> movies, FragmentManager fm) {
        super(fm);
        this.movies = movies;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are supplied.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return movieFragment(position);
    }

    private Fragment movieFragment(int position) {
        // An out-of-range position or a null entry gives null instead of a fragment.
        if (position >= 0 && position < movies.size()) {
            Movie movie = movies.get(position);
            return movie != null ? MovieBannerFragment.newInstance(movie) : null;
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return movies != null ? movies.size() : 0;
    }
}
