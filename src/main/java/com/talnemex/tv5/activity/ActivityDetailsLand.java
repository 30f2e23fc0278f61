package com.talnemex.tv5.activity;

import com.talnemex.tv.resources.LayoutRes2;

/**
 * Pages opened from the main ones on tablets.
 */
public class ActivityDetailsLand extends ActivityDetailsPort {
    @Override
    protected int getLayoutId() {
        return LayoutRes2.activity_details_tablet;
    }
}
