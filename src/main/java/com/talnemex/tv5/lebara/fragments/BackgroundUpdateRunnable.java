/*
 * Queued task that, if the reminders fragment's view still exists when it runs, sets the shared
 * "main_bg" image from ImageHolder on that fragment's background view.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.catalog.ImageHolder;

class BackgroundUpdateRunnable implements Runnable {
    final RemindersFragment fragment;

    BackgroundUpdateRunnable(RemindersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewCreated()) {
            fragment.backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        }
    }
}
