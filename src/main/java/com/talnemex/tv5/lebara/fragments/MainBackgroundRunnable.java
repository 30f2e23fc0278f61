/*
 * Queued task that sets the "main_bg" image from ImageHolder on the movies fragment's background,
 * skipping it when the fragment's view no longer exists.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.catalog.ImageHolder;

class MainBackgroundRunnable implements Runnable {
    final MyMoviesFragment fragment;

    MainBackgroundRunnable(MyMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewCreated()) {
            fragment.background.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        }
    }
}
