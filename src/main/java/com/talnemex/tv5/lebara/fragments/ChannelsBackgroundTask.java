/*
 * Runnable posted after the background image loader finishes; it puts the cached "main_bg" image
 * on the channels fragment's background view, but only once that view exists.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.catalog.ImageHolder;

class ChannelsBackgroundTask implements Runnable {

    final MyChannelsFragment fragment;

    ChannelsBackgroundTask(MyChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewCreated()) {
            fragment.background.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        }
    }
}
