package com.talnemex.tv5.activity;

import com.talnemex.tv.resources.LayoutRes2;

/**
 * Player pages (movie, TV programme) on phones.
 */
public class ActivityPlayerPort2 extends FragmentHost {
    @Override
    protected int getLayoutId() {
        return LayoutRes2.activity_main_player;
    }
}
