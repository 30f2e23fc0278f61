/*
 * Applies pending button seeks: it stops the repeat, seeks to the current position plus
 * pendingSeek, and restarts the default hide countdown that the press cancelled. With nothing
 * pending, it only restarts the progress loop.
 */
package com.talnemex.tv.fragments;

final class SeekCommitRunnable implements Runnable {
    final VodControlsFragment fragment;

    SeekCommitRunnable(VodControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler2.removeCallbacks(fragment.seekRepeater);
        if (fragment.pendingSeek != 0) {
            int seekPosition = fragment.playerController.getPosition() + fragment.pendingSeek;
            // Cleared before applySeekOffset, so that call schedules the relative text to hide.
            fragment.pendingSeek = 0;
            fragment.applySeekOffset();
            fragment.playerController.seekTo(seekPosition);
        } else {
            fragment.handler2.removeCallbacks(fragment.progressUpdater);
            fragment.handler2.post(fragment.progressUpdater);
        }
        fragment.scheduleHide(-1);
    }
}
