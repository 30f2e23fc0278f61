/*
 * Posted once the first layout has recorded the width, it calls load on the fragment that owns the
 * listener.
 */
package com.talnemex.tv5.lebara.fragments;

class PostLayoutRefreshRunnable implements Runnable {
    final LayoutWidthListener listener;

    PostLayoutRefreshRunnable(LayoutWidthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.load();
    }
}
