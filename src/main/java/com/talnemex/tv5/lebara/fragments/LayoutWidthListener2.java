/*
 * Waits for the first layout of the history page's root view to learn its measured width. It then
 * stores that width in the fragment and schedules a reload, because the fragment will not load
 * while its width is zero.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutWidthListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final WatchHistoryFragment fragment;
    final View view;

    LayoutWidthListener2(WatchHistoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before anything else so the listener fires only once per view.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.width = view.getWidth();
        fragment.scheduleReload();
    }
}
