/*
 * Ends the new-features flow for both the skip and last-page buttons: marks the features seen in
 * the application, then shows the main screen only when hosted by LauncherActivity.
 */
package com.talnemex.baselib.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talnemex.app.LauncherActivity;
import com.talnemex.baselib.app.BaseApplication;

class FinishClickListener implements View.OnClickListener {
    final FeaturesFragment featuresFragment;
    FinishClickListener(FeaturesFragment featuresFragment) {
        this.featuresFragment = featuresFragment;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getInstance().markNewFeaturesSeen();

        FragmentActivity activity = featuresFragment.getActivity();
        if (activity != null && activity instanceof LauncherActivity) {
            ((LauncherActivity)activity).showMainFragment();
        }

    }
}
