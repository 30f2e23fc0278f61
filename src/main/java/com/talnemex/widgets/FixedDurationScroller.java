package com.talnemex.widgets;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scrolls take a set percentage of the duration they ask for: at 350 a 200 ms
 * page turn takes 700 ms.
 */
public class FixedDurationScroller extends Scroller {
    private int durationPercent = 100;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public void setDurationPercent(int percent) {
        durationPercent = percent;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration * durationPercent / 100);
    }
}
