/*
 * Keeps FeaturesFragment's text, page indicator and buttons in step with the pager's selected
 * page; the scroll callbacks are empty.
 */
package com.talnemex.baselib.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

class FeaturesPageListener implements ViewPager.OnPageChangeListener {
    final FeaturesFragment featuresFragment;
    FeaturesPageListener(FeaturesFragment featuresFragment) {
        this.featuresFragment = featuresFragment;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based while text lookups are 1-based.
        featuresFragment.showPageText(position + 1);
        featuresFragment.pageIndicator.updateActivePage(position, false);
        // Example: with 3 pages, position 2 shows only the finish button and positions 0 and 1
        // show only next.
        if(position == featuresFragment.pageCount - 1) {
            featuresFragment.nextButton.setVisibility(View.INVISIBLE);
            featuresFragment.nextButtonLast.setVisibility(View.VISIBLE);
        } else {
            featuresFragment.nextButton.setVisibility(View.VISIBLE);
            featuresFragment.nextButtonLast.setVisibility(View.INVISIBLE);
        }
    }
}
