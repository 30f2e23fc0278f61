package com.talnemex.tv5.activity;

import com.talnemex.tv.resources.LayoutRes2;

/**
 * Main pages on phones: home, movies, live TV and my page, with the drawer menu.
 */
public class ActivityMainPort extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return LayoutRes2.activity_main_port;
    }
}
