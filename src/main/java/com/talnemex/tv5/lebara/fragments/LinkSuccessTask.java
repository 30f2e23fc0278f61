/*
 * Runnable posted after device linking succeeds; it makes the trailer fragment request the stream
 * again, this time without a PIN.
 */
package com.talnemex.tv5.lebara.fragments;

class LinkSuccessTask implements Runnable {
    final TrailerPlayerFragment fragment;

    LinkSuccessTask(TrailerPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.setControlsVisible(true);
    }
}
