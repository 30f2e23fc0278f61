/*
 * Controls the auto-advance timer: any pager scroll state change cancels the pending
 * AutoScrollTask, and only a return to idle posts it again 10 seconds later, so nothing advances
 * during a drag or settle.
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    PagerPageListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.handler.removeCallbacks(fragment.autoScrollTask);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.handler.postDelayed(fragment.autoScrollTask, 10000L);
        }
    }
}
