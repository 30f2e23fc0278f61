/*
 * Main activity for tablets; it differs from the phone one only in its layout resource.
 */
package com.talnemex.tv5.activity;

import com.talnemex.tv.resources.LayoutRes2;

/**
 * Main pages on tablets.
 */
public class ActivityMainLand extends ActivityMainPort {
    @Override
    protected int getLayoutId() {
        return LayoutRes2.activity_main_tablet;
    }
}
