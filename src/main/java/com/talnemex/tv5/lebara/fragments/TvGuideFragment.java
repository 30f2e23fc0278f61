/*
 * Takes the channel list from the saved state or the arguments. Only when the list is absent does
 * onActivityCreated start the given loader, whose final result fills channels. Both paths end in
 * showChannels, which switches between the loading, empty and pager views and builds the day tabs
 * with DataFragment.buildDayPages. The "on now" menu item returns to today's tab and broadcasts an
 * intent to the grids.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.ArrayList;

/**
 * The TV guide (CHANNELS on tablets, CHANNEL_GUIDE): one ProgramGridFragment tab a day over the
 * same channels, today first shown. The channels come in the arguments from a channel list, or are
 * loaded by the list's loader ("loader_id", all channels by default) with its "filter" arguments.
 */
public class TvGuideFragment extends ElevatedPagerFragment {
    /**
     * Null means not yet known and shows the loading view; an empty list shows the empty view.
     */
    private ArrayList<Channel> channels;

    private View loadingView;
    private View emptyView;
    private View pagerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the tv_guide menu with its "on now" item.
        setHasOptionsMenu(true);
        final Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            channels = args.getParcelableArrayList("channels");
            if (!TextUtils.isEmpty(args.getString("title"))) {
                // An empty title in the arguments is ignored, and the default guide title below is
                // used.
                title = args.getString("title");
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.tv_guide);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a fragment recreated before its loader finished starts the load
        // again.
        outState.putParcelableArrayList("channels", channels);
        outState.putString("title", title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_days_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadingView = view.findViewById(R.id.loading);
        emptyView = view.findViewById(R.id.empty);
        pagerContainer = view.findViewById(R.id.pager_container);
        super.onViewCreated(view, savedInstanceState);
        // Covers channels that came with the arguments or the saved state, which need no loader.
        showChannels();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (channels == null) {
            final Bundle args = getArguments();
            final Bundle filter = args != null ? args.getBundle("filter") : null;
            // Defaults to loader 2 when the arguments give no id or there are no arguments at all.
            final int loaderId = args != null ? args.getInt("loader_id", 2) : 2;
            // A missing filter becomes an empty Bundle, so the loader always gets arguments.
            getLoaderManager().restartLoader(loaderId, filter != null ? filter : new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            // All pages are loaded in one chain; only its final result makes the guide.
            if (data.getBoolean("is_temporary_result", false)) {
                return;
            }
            final ArrayList<Channel> loaded = data.getParcelableArrayList("items");
            // A result without items counts as no channels, which shows the empty view rather than
            // loading forever.
            channels = loaded != null ? loaded : new ArrayList<Channel>();
            showChannels();
        }
        super.handleLoaderResult(loader, data);
    }

    private void showChannels() {
        // A result that arrives before the view exists is kept in channels and shown from
        // onViewCreated.
        if (!isViewCreated()) {
            return;
        }
        loadingView.setVisibility(channels == null ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(channels != null && channels.isEmpty() ? View.VISIBLE : View.GONE);
        pagerContainer.setVisibility(channels != null && !channels.isEmpty() ? View.VISIBLE : View.GONE);
        // Pages are set only while getPages() returns null, so a later result does not rebuild
        // tabs that already exist.
        if (channels != null && !channels.isEmpty() && getPages() == null) {
            final Bundle args = new Bundle();
            args.putParcelableArrayList("channels", channels);
            setPages(DataFragment.buildDayPages(this, ProgramGridFragment.class, args));
        }
    }

    @Override
    protected int getInitialPage() {
        // Today's index in buildDayPages, which "on now" also jumps back to.
        return getResources().getInteger(R.integer.schedule_days_before);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tv_guide, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.on_now) {
            // Back to today's tab, whose grid scrolls to the current time.
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(getInitialPage());
            }
            sendIntent(new Intent("FragmentProgramGrid.ACTION_ON_NOW"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
