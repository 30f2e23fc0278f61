/*
 * Runnable whose only action is to call showGeoRestrictedDialog on the movie details fragment.
 */
package com.talnemex.tv5.lebara.fragments;

class ReloadTask implements Runnable {

    final MovieDetailsFragment fragment;

    ReloadTask(final MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showGeoRestrictedDialog();
    }
}
