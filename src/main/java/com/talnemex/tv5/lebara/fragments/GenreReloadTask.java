/*
 * Runnable posted after favorite ids arrive; it calls the genre fragment's load so the movie list
 * can start.
 */
package com.talnemex.tv5.lebara.fragments;

class GenreReloadTask implements Runnable {

    final GenreMoviesFragment owner;

    GenreReloadTask(GenreMoviesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.load();
    }
}
