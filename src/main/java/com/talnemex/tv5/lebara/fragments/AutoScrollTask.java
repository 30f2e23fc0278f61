/*
 * Advances the home header pager one page every 10 seconds while the fragment is resumed,
 * re-posting itself on the fragment's handler.
 */
package com.talnemex.tv5.lebara.fragments;

import android.support.v7.widget.RecyclerView;

class AutoScrollTask implements Runnable {

    final HomeFragment fragment;

    AutoScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isResumed() && fragment.container != null && fragment.pager != null) {
            if (fragment.list != null && fragment.list.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
                int currentItem = fragment.pager.getCurrentItem();
                int itemCount = fragment.pager.getAdapter().getCount();
                // From the last page this wraps to page 0 without animation: with 5 pages, page 4
                // gives (4+1)%5 = 0 and smooth scroll false.
                fragment.pager.setCurrentItem((currentItem + 1) % itemCount, currentItem != (itemCount - 1));
            }
            // Re-posted even when the advance was skipped because the list was settling.
            fragment.handler.postDelayed(this, 10000L);
        }
    }
}
