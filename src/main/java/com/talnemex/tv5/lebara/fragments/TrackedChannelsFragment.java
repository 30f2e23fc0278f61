/*
 * Reports the live-TV category shown to analytics whenever onGenreChanged runs. A top-level
 * fragment reports on each resume, and a nested one reports when it becomes visible to the user.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;

public class TrackedChannelsFragment extends ChannelsListFragment {
    @Override
    public void onResume() {
        super.onResume();
        if (!hasParentFragment()) {
            onGenreChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && hasParentFragment()) {
            onGenreChanged();
        }
    }

    @Override
    protected void onGenreChanged() {
        super.onGenreChanged();
        LocalyticsTracker.getInstance().trackLiveTvCategory(getTrackingId(), getTrackingName());
    }

    private String getTrackingId() {
        // A genre wins. Otherwise loader 20 maps to favorites and any other id maps to all
        // channels, and getTrackingName follows the same order.
        return genre != null ? genre.getId() :
                loaderId == 20 ? "favorites" : "all_channels";
    }

    private String getTrackingName() {
        return genre != null ? genre.getName() :
                loaderId == 20 ? "Favorites" : "All channels";
    }
}
