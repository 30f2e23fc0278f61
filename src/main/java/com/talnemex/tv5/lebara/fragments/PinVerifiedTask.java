/*
 * Runnable posted when loader 14 or 64 succeeds; it re-enters setControlsVisible, which can then
 * request the stream again.
 */
package com.talnemex.tv5.lebara.fragments;

class PinVerifiedTask implements Runnable {
    final ContentDetailsFragment fragment;

    PinVerifiedTask(ContentDetailsFragment contentDetailsFragment) {
        fragment = contentDetailsFragment;
    }

    @Override
    public void run() {
        fragment.setControlsVisible(true);
    }
}
