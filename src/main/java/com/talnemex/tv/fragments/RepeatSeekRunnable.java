/*
 * Each run adds stepSize to the fragment's pending seek and reposts itself after 200 ms; e.g.
 * holding a 5,000 ms button for about one second gives six runs, 30 s.
 */
package com.talnemex.tv.fragments;

final class RepeatSeekRunnable implements Runnable {
    final VodControlsFragment fragment;
    private int stepSize;

    RepeatSeekRunnable(VodControlsFragment fragment) {
        this.fragment = fragment;
        stepSize = 5000;
    }

    public void setStep(int stepSize) {
        this.stepSize = stepSize;
    }

    @Override
    public void run() {
        fragment.seekBy(stepSize);
        fragment.handler2.postDelayed(this, 200);
    }
}
