/*
 * Runnable posted after loader 52 finishes. It reads main_bg from ImageHolder and sets it on the
 * background view unless the activity is closing.
 */
package com.talnemex.tv5.lebara.activities;

import com.talnemex.tv5.lebara.catalog.ImageHolder;

class SettingsImageUpdater implements Runnable {
    final SettingsActivity activity;

    SettingsImageUpdater(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped once the activity reports it is closing, because the post can run after that
        // point.
        if (!activity.isClosing()) {
            activity.backgroundImage.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));
        }
    }
}
