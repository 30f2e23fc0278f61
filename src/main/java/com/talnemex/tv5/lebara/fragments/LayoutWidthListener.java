/*
 * One-shot layout listener: on the first global layout it unregisters itself, stores the view's
 * measured width on the movies fragment, and posts a task that loads that fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyMoviesFragment fragment;
    final View view;

    LayoutWidthListener(MyMoviesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes don't overwrite the width or queue another load.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.width = view.getWidth();
        fragment.handler.post(new PostLayoutRefreshRunnable(this));
    }
}
