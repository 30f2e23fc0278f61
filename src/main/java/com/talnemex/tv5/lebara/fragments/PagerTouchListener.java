/*
 * Forwards list touches in the header band, between y 0 and the top of list row sectionCount, to
 * the header container. It consumes them so the list does not also act on them. When a forwarded
 * gesture leaves the band, an ACTION_CANCEL copy is sent.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.talnemex.utils.AppLog;

class PagerTouchListener implements View.OnTouchListener {

    final HomeFragment fragment;

    private boolean wasConsumed;

    PagerTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
        this.wasConsumed = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isOverPager = dispatchToPager(event);

        if (wasConsumed && !isOverPager) {
            // The gesture left the pager area, so the pager gets a cancel event.
            MotionEvent dispatch = MotionEvent.obtain(event);
            dispatch.setAction(MotionEvent.ACTION_CANCEL);
            fragment.container.dispatchTouchEvent(dispatch);
            dispatch.recycle();
        }

        wasConsumed = isOverPager;
        return isOverPager;
    }

    private boolean dispatchToPager(MotionEvent event) {
        if (isWithinPager(event)) {
            try {
                return fragment.container.dispatchTouchEvent(event);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
                // Dispatch errors are logged and the touch is treated as not handled.
                AppLog.warning(this, exception);
            }
        }
        return false;
    }

    protected boolean isWithinPager(MotionEvent event) {
        // If row sectionCount has no view holder the bound is Integer.MIN_VALUE and no touch
        // counts; with that row at 600 px, y 300 is inside and y 700 is not.
        final int pagerHeight = fragment.getSectionTop(fragment.sectionCount);
        final float touched_y = event.getY();
        return touched_y > 0 && touched_y < pagerHeight;
    }
}
