/*
 * Each run pushes the player position into VodControlsFragment.updateProgress and reposts itself
 * on handler2 after intervalMs, looping until removed; startProgressLoop replaces the 200 ms
 * default.
 */
package com.talnemex.tv.fragments;

final class ProgressUpdateRunnable implements Runnable {
    final VodControlsFragment fragment;
    int intervalMs;

    ProgressUpdateRunnable(VodControlsFragment fragment) {
        this.fragment = fragment;
        this.intervalMs = 200;
    }

    @Override
    public void run() {
        fragment.updateProgress(fragment.playerController.getPosition());
        fragment.handler2.postDelayed(this, intervalMs);
    }
}
