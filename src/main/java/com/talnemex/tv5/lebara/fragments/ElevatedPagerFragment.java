/*
 * Pager screen that keeps the host action bar flat from onStart to onStop, then restores the
 * elevation from the dimension resource. It also sets titles in the light font and adds
 * connection-refresh and screen-tracking lifecycle listeners. It tags a Localytics screen with the
 * page's fragment class, for the initial page on resume and for each page selected after that.
 */
package com.talnemex.tv5.lebara.fragments;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.fragments.PageInfo;
import com.talnemex.tv5.fragments.PagerFragment;
import com.talnemex.tv5.fragments.listeners.ConnectionRefreshPage;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.analytics.ScreenTracker;
import com.talnemex.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ElevatedPagerFragment extends PagerFragment {

    @Override
    public void onStart() {
        super.onStart();
        flattenActionBar();
    }

    protected void flattenActionBar() {
        setActionBarElevated(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        setActionBarElevated(true);
    }

    /**
     * True applies the action_bar_elevation dimension and false sets zero; subclasses can override
     * flattenActionBar to change what onStart does.
     */
    protected void setActionBarElevated(boolean isElevated) {
        if (isElevated) {
            getHostActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        } else {
            getHostActionBar().setElevation(0);
        }
    }

    @Override
    protected void applyTitleText(CharSequence text) {
        super.applyTitleText(FontUtils.applyFontSpan(getActivity(), text, getString(R.string.font_light)));
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);
        listeners.add(new ConnectionRefreshPage());
        listeners.add(new ScreenTracker());
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageSelected(getInitialPage());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        trackPageSelected(position);
    }

    private void trackPageSelected(int position) {
        ArrayList<PageInfo> pages = getPages();
        // A null page list or an out-of-range position tags nothing, so a resume before pages
        // exist is harmless.
        if (pages != null && position >= 0 && position < pages.size()) {
            LocalyticsTracker.getInstance().tagScreenFor(pages.get(position).fragmentClass);
        }
    }
}
