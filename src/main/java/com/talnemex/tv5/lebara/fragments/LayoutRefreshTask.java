/*
 * Runnable posted by the width listener once the channels view has a width; it starts the
 * fragment's load.
 */
package com.talnemex.tv5.lebara.fragments;

class LayoutRefreshTask implements Runnable {

    final WidthLayoutListener parentListener;

    LayoutRefreshTask(WidthLayoutListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        parentListener.fragment.load();
    }
}
