package com.talnemex.tv5.activity;

import android.os.Bundle;

import com.talnemex.tv.resources.LayoutRes2;

/**
 * Pages opened from the main ones on phones (channel, genre, person, search, guides); up goes back.
 */
public class ActivityDetailsPort extends BaseActivity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        enableUpAsBack();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.activity_details_port;
    }
}
