/*
 * Runnable posted after the genre lookup loader finishes; it asks the fragment to load its movies.
 */
package com.talnemex.tv5.lebara.fragments;

class GenreLoadedTask implements Runnable {

    final GenreMoviesFragment owner;

    GenreLoadedTask(GenreMoviesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.load();
    }
}
