package com.talnemex.tv5.activity;

import com.talnemex.tv.resources.LayoutRes2;

/**
 * Player pages (movie, TV programme) on tablets.
 */
public class ActivityMainPlayerLand extends FragmentHost {
    @Override
    protected int getLayoutId() {
        return LayoutRes2.activity_main_player;
    }
}
