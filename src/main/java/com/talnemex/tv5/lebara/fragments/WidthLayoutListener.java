/*
 * One-shot layout listener: on the first global layout it unregisters itself, stores the view's
 * width on the channels fragment and posts LayoutRefreshTask, so load runs once a width exists.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyChannelsFragment fragment;
    final View view;

    WidthLayoutListener(MyChannelsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.width = view.getWidth();
        fragment.handler.post(new LayoutRefreshTask(this));
    }
}
