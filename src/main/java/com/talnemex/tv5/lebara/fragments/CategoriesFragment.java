/*
 * Builds the live TV category pager from a genre list that is loaded once and kept across
 * recreation in saved state. On a fresh start onActivityCreated runs loader 5, handleLoaderResult
 * stores the genres and posts a CategoriesUpdater to the handler, and that runnable calls
 * loadTabs; with restored genres loadTabs runs at once instead. Every tab shows a
 * TrackedChannelsFragment, and only the argument bundle tells the tabs apart. A UserCheckFragment
 * is added to the lifecycle listeners, and onUserChanged resets the pager and rebuilds the tabs so
 * the favorites tab follows the device token.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.fragments.PageInfo;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.fragments.refresh.UserChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.UserCheckFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends ElevatedPagerFragment implements UserChangeListener {
    /**
     * Null until loaded or restored; a null list still yields the fixed tabs in loadTabs.
     */
    private ArrayList<Genre> genres;

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        handleLoaderResult(loader, (Bundle) o);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            genres = savedInstanceState.getParcelableArrayList("genres");
        }
        title = getString(R.string.live_tv);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (genres != null) {
            outState.putParcelableArrayList("genres", genres);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored genres skip the request, so the list is fetched only on a fresh start.
        if (genres == null) {
            Bundle args = new Bundle();
            args.putString("type", "channels");
            // forceLoad makes the loader fetch now, and the result comes back through
            // onLoadFinished.
            getLoaderManager().restartLoader(5, args, this).forceLoad();
        } else {
            loadTabs();
        }
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> list) {
        super.registerListeners(list);
        list.add(new UserCheckFragment());
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // Other loader ids and a null bundle leave genres as they were; the superclass call below
        // runs in every case.
        if (loader.getId() == 5 && data != null) {
            genres = data.getParcelableArrayList("items");
            handler.post(new CategoriesUpdater(this));
        }
        super.handleLoaderResult(loader, data);
    }

    /**
     * Package-private so CategoriesUpdater can call it. Example: with a device token and three
     * genres the pager gets five pages (favorites, all channels, then the genres in list order);
     * with no token and no genres it gets only the all channels page.
     */
    final void loadTabs() {
        final ArrayList<PageInfo> pageList = new ArrayList<>();
        if (AuthManager.getInstance().hasDeviceToken()) {
            Bundle args = new Bundle();
            // loader_id 20 is the only thing that sets the favorites page apart, since the all
            // channels page passes null arguments.
            args.putInt("loader_id", 20);
            pageList.add(new PageInfo(TrackedChannelsFragment.class, getString(R.string.favorite), args));
        }
        pageList.add(new PageInfo(TrackedChannelsFragment.class, getString(R.string.all_channels), null));
        if (genres != null) {
            for (Genre genre : genres) {
                Bundle args = new Bundle();
                args.putParcelable("genre", genre);
                pageList.add(new PageInfo(TrackedChannelsFragment.class, genre.getName(), args));
            }
        }
        setPages(pageList);
    }

    @Override
    public void onUserChanged() {
        // Old pages are dropped first, so the favorites tab is added or removed to match the
        // current device token.
        resetPager();
        loadTabs();
    }
}
