/*
 * Runnable posted after rentals arrive, so the movies fragment's load runs from the handler.
 */
package com.talnemex.tv5.lebara.fragments;

class MoviesRefreshTask implements Runnable {

    final MyMoviesFragment fragment;

    MoviesRefreshTask(MyMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.load();
    }

}
