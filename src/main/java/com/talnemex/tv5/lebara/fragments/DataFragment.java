/*
 * Reads the channel, or only its id, from the saved state or the arguments, and reload() either
 * shows it at once or fetches it with loader 42 first. Once a channel is known, showData() builds
 * the day tabs with buildDayPages, which TvGuideFragment also uses, and asks loader 12 for the
 * favourite state if that is not yet known. Every favourite request and result broadcasts
 * FragmentChannel.ACTION_UPDATE_FAVORITES, so the day tabs can read getFavoriteState() again. The
 * loading, empty and pager views are switched so that at most one shows.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.tv5.fragments.PageInfo;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Channel page (CHANNEL, "TV Station"): the channel's schedule, one DailyCastsFragment tab a day
 * with today first shown, and the channel's favourite state that those tabs show and change. The
 * channel comes in the arguments, or only its id (a deep link), and then loader 42 fetches it.
 */
public class DataFragment extends ElevatedPagerFragment {
    /**
     * Null on a deep link until loader 42 returns it; changeFavorite reads its id, so it needs
     * this set.
     */
    private Channel channel;
    /**
     * Kept even when channel is set, so reload() can fetch the channel again by id.
     */
    private String channelId;
    /**
     * Null while unknown or while a loader 12 request runs.
     */
    private Boolean favoriteState;

    private View loadingView;
    private View emptyView;
    private View pagerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a restored fragment keeps the channel loaded by
        // loader 42 and the last known favourite state.
        final Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            channel = args.getParcelable("channel");
            channelId = channel != null ? channel.getId() : args.getString("id");
            // Without the key, favoriteState stays null (unknown), and showData() then asks the
            // server.
            if (args.containsKey("is_favorites")) {
                favoriteState = args.getBoolean("is_favorites");
            }
        }
        if (channel != null) {
            // On a deep link the title stays unset here and is set once loader 42 returns the
            // channel.
            title = channel.getName();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("channel", channel);
        outState.putString("id", channelId);
        // A Bundle cannot hold a null boolean, so an unknown state is left out and reads back as
        // null.
        if (favoriteState != null) {
            outState.putBoolean("is_favorites", favoriteState);
        }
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation, so a restored channel shows straight away with no new
        // fetch.
        reload();
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (loader.getId() == 42) {
            // A null result, or one with no channel in it, leads to the empty view rather than the
            // pager.
            channel = data != null ? (Channel) data.getParcelable("channel") : null;
            if (channel != null) {
                title = channel.getName();
                handler.post(new ShowDataTask(this));
            } else {
                handler.post(new ShowEmptyTask(this));
            }
        } else if (loader.getId() == 12 && data != null) {
            favoriteState = data.getBoolean("is_favorites");
            // The day tabs show the state from this page.
            sendIntent(new Intent("FragmentChannel.ACTION_UPDATE_FAVORITES"));
        }
        // Called for every loader id, including ones this method ignores.
        super.handleLoaderResult(loader, data);
    }

    /**
     * Shows the schedule of the loaded channel, or fetches the channel first.
     */
    final void reload() {
        if (channel != null) {
            showData();
        } else if (channelId != null) {
            handler.post(new ShowLoadingTask(this));
            final Bundle args = new Bundle();
            args.putString("id", channelId);
            // restartLoader drops any earlier loader 42 run, and forceLoad starts the new one at
            // once.
            getLoaderManager().restartLoader(42, args, this).forceLoad();
        } else {
            // With neither a channel nor an id there is nothing to fetch.
            showEmpty();
        }
    }

    /**
     * Posted by a day tab once its day is over: the tabs are built again around the new today.
     */
    public void refresh() {
        handler.post(new ClearAndReloadTask(this));
    }

    final void clearData() {
        resetPager();
        // Cleared so that the next showData() asks for the favourite state again instead of
        // reusing a stale one.
        favoriteState = null;
    }

    final void showData() {
        applyTitle();
        // Signed out, nothing is asked for, since changeFavorite would open the sign-in page
        // instead.
        if (favoriteState == null && AuthManager.getInstance().hasDeviceToken()) {
            changeFavorite(5);
        }
        final Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        // Each tab gets the channel in its arguments plus its own day under "date".
        setPages(buildDayPages(this, DailyCastsFragment.class, args));
        setVisible(pagerContainer);
    }

    final void showEmpty() {
        setVisible(emptyView);
    }

    final void showLoading() {
        setVisible(loadingView);
    }

    private void setVisible(View shown) {
        // Loader results can arrive while no view exists; the change is then skipped. Passing a
        // view that is none of the three hides all of them.
        if (isViewCreated()) {
            loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(shown == emptyView ? View.VISIBLE : View.GONE);
            pagerContainer.setVisibility(shown == pagerContainer ? View.VISIBLE : View.GONE);
        }
    }

    public Boolean getFavoriteState() {
        return favoriteState;
    }

    public void addToFavorites() {
        changeFavorite(0);
    }

    public void removeFromFavorites() {
        changeFavorite(1);
    }

    /**
     * 0 adds, 1 removes, 5 asks for the state. Signed out, adding opens the sign-in page instead.
     */
    private void changeFavorite(int action) {
        // This check applies to every action, not only adding.
        if (!AuthManager.getInstance().hasDeviceToken()) {
            sendIntent(new Intent(PageNames.signInPage));
            return;
        }
        // The state reads as unknown while the request runs, and the broadcast below lets the tabs
        // show that.
        favoriteState = null;
        final Bundle args = new Bundle();
        args.putString("type", "channels");
        args.putString("id", channel.getId());
        args.putInt("action", action);
        getLoaderManager().restartLoader(12, args, this).forceLoad();
        sendIntent(new Intent("FragmentChannel.ACTION_UPDATE_FAVORITES"));
    }

    @Override
    protected int getInitialPage() {
        // Matches the index of today's tab in buildDayPages.
        return getResources().getInteger(R.integer.schedule_days_before);
    }

    /**
     * One tab a day, schedule_days_total in all, today at index schedule_days_before. Each page
     * gets the given arguments and its day under "date".
     */
    static ArrayList<PageInfo> buildDayPages(IdleRequestFragment fragment, Class<? extends IdleRequestFragment> page, Bundle args) {
        // Example: with before 3 and total 10, the first tab is three days ago, index 3 is today
        // and the last tab is six days ahead.
        final int before = fragment.getResources().getInteger(R.integer.schedule_days_before);
        final int total = fragment.getResources().getInteger(R.integer.schedule_days_total);
        final ArrayList<PageInfo> pages = new ArrayList<>();
        // Starts from the current moment, so each "date" holds today's time of day moved by whole
        // days.
        final Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_YEAR, -before);
        for (int i = 0; i < total; i++) {
            // A fresh Bundle for each page, so the "date" of one page does not overwrite
            // another's.
            final Bundle pageArgs = new Bundle(args);
            pageArgs.putLong("date", day.getTimeInMillis());
            // Only today's tab gets a fixed label; the others show an abbreviated weekday and date
            // without the year.
            final CharSequence pageTitle = i == before ? fragment.getString(R.string.today)
                    : DateUtils.formatDateTime(fragment.getActivity(), day.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
            pages.add(new PageInfo(page, pageTitle, pageArgs));
            // Moving by DAY_OF_YEAR lets the Calendar roll over month and year ends.
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return pages;
    }
}
