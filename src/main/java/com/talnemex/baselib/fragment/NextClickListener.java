/*
 * Advances the features pager by one page with animation, or on the last page swaps the next
 * button for the finish button.
 */
package com.talnemex.baselib.fragment;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final FeaturesFragment featuresFragment;
    NextClickListener(FeaturesFragment featuresFragment) {
        this.featuresFragment = featuresFragment;
    }

    @Override
    public void onClick(View view) {
        final int index = featuresFragment.pager.getCurrentItem();
        // Example: with 3 pages, index 1 moves to 2, while index 2 only swaps the buttons.
        if(index != featuresFragment.pageCount - 1) {
            featuresFragment.pager.setCurrentItem(index + 1, true);
        } else {
            featuresFragment.nextButton.setVisibility(View.INVISIBLE);
            featuresFragment.nextButtonLast.setVisibility(View.VISIBLE);
        }
    }
}
