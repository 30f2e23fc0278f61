/*
 * Builds the movies pager with these tabs in order: home, new releases, most popular, recommended
 * only when AuthManager has a device token, and genres. The "type" argument is mapped in onCreate
 * to sortMode, which getInitialPage returns as the starting tab index. A UserCheckFragment
 * lifecycle listener is registered, and on a user change the pager is reset and the tabs rebuilt,
 * so whether the recommended tab appears follows the current token.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.fragments.PageInfo;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.fragments.refresh.UserChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.UserCheckFragment;

import java.util.ArrayList;
import java.util.List;

public class MoviesFragment extends ElevatedPagerFragment implements UserChangeListener {

    private int sortMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.movies);

        final Bundle args = getArguments();
        if (args != null) {
            // A missing or unknown type falls back to sortMode 0, the home tab; the others are the
            // indices of their tabs below.
            String type = args.getString("type");
            if (TextUtils.equals(type, "new")) {
                sortMode = 1;
            } else if (TextUtils.equals(type, "most_popular")) {
                sortMode = 2;
            } else if (TextUtils.equals(type, "recommendations")) {
                sortMode = 3;
            } else {
                sortMode = 0;
            }
        }
        // With no arguments, sortMode keeps its default of 0, so the pager opens on the home tab.
        setupTabs();
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new UserCheckFragment());
    }

    private void setupTabs() {
        final ArrayList<PageInfo> pages = new ArrayList<>();
        // Tablets get the list-style home and phones the plain home; both request "movies_home"
        // content.
        final Class home = isTablet() ? MoviesHomeListFragment.class : MoviesHomeFragment.class;
        pages.add(new PageInfo(home, getString(R.string.movies_home)));
        pages.add(new PageInfo(NewReleasesFragment.class, getString(R.string.new_releases)));
        pages.add(new PageInfo(MostPopularFragment.class, getString(R.string.most_popular)));
        // Tab order must match the sortMode values set in onCreate; with no device token this tab
        // is skipped, so index 3 is the genres tab.
        if (AuthManager.getInstance().hasDeviceToken()) {
            pages.add(new PageInfo(RecommendedMoviesFragment.class, getString(R.string.recommended)));
        }
        pages.add(new PageInfo(GenresFragment.class, getString(R.string.genres)));
        setPages(pages);
    }

    @Override
    public void onUserChanged() {
        // Clears the current pager before rebuilding, so the new tab list is built against the
        // current auth state.
        resetPager();
        setupTabs();
    }

    @Override
    protected int getInitialPage() {
        return sortMode;
    }
}
