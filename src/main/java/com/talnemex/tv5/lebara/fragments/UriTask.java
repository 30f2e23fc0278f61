/*
 * Runnable that holds a Uri and, when run, passes it to the movie details fragment's shareMovie.
 */
package com.talnemex.tv5.lebara.fragments;

import android.net.Uri;

class UriTask implements Runnable {

    final MovieDetailsFragment fragment;
    final Uri uri;

    UriTask(final MovieDetailsFragment fragment, final Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void run() {
        fragment.shareMovie(uri);
    }
}
