/*
 * Runnable that unmutes the music stream through the owner activity's AudioManager.
 */
package com.talnemex.baselib.app;

import android.media.AudioManager;

class UnmuteTask implements Runnable {
    final BaseSupportPlayerActivity owner;

    UnmuteTask(BaseSupportPlayerActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
}
