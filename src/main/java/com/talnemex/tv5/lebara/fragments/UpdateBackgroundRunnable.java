/*
 * Applies the main_bg image from ImageHolder to MyLebaraFragment's background again once loader 52
 * finishes, but only while the fragment reports its view as created.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.catalog.ImageHolder;

class UpdateBackgroundRunnable implements Runnable {

    final MyLebaraFragment fragment;

    UpdateBackgroundRunnable(MyLebaraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewCreated()) {
            fragment.backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        }
    }
}
