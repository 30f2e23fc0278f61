/*
 * Runnable that records a one-time hint as shown, using the given tag as the preference key, and
 * then builds and shows a touch-to-expand hint anchored to a view.
 */
package com.talnemex.tv5.fragments;

import android.app.Activity;
import android.view.View;

import com.d.a.a.b.c;
import com.d.a.a.y;
import com.talnemex.tv.resources.StringRes2;
import com.talnemex.utils.Preferences;

class PlayerHintRunnable implements Runnable {
    final FragmentPlayer owner;
    final String tag;
    final Activity activity;
    final View anchorView;

    PlayerHintRunnable(FragmentPlayer host, String tag, Activity activity, View anchor) {
        this.owner = host;
        this.tag = tag;
        this.activity = activity;
        this.anchorView = anchor;
    }

    @Override
    public void run() {
        // The flag is written before the hint is built, under tag as the key.
        Preferences.putBoolean(tag, true);
        new y(activity)
                .a(new c(anchorView))
                .a(StringRes2.touch_to_expand)
                .b()
                .a()
                .c();
    }
}
