/*
 * Runs on the fragment's handler after a genre broadcast. It calls onGenreChanged, reloads the
 * list and then applies the new title.
 */
package com.talnemex.tv5.lebara.fragments;

class GenreChangeRunner implements Runnable {
    final GenreChangeReceiver receiver;

    GenreChangeRunner(GenreChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.fragment.onGenreChanged();
        receiver.fragment.load();
        receiver.fragment.applyTitle();
    }
}
