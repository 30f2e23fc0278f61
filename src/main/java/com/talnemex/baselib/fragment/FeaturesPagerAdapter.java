/*
 * Supplies one TextResourceFragment per new-feature page, with the count taken from
 * FeaturesFragment.pageCount.
 */
package com.talnemex.baselib.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnemex.baselib.app.BaseApplication;

class FeaturesPagerAdapter extends FragmentPagerAdapter {
    final FeaturesFragment featuresFragment;
    FeaturesPagerAdapter(FeaturesFragment featuresFragment, FragmentManager childFragmentManager) {
        super(childFragmentManager);
        this.featuresFragment = featuresFragment;
    }

    @Override
    public int getCount() {
        return featuresFragment.pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Page layouts are numbered from 1, so position 0 gets the layout of page 1.
        return TextResourceFragment.newInstance(BaseApplication.getInstance().getNewFeatureLayoutRes(position + 1));
    }


}
