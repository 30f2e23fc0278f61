/*
 * LandingMovieAdapter posts this runnable on its handler. Each run advances the landing carousel
 * by one movie, and does nothing when there is one movie or none.
 */
package com.talnemex.tv5.lebara.adapters;

class AutoScrollTask implements Runnable {
    final LandingMovieAdapter adapter;

    AutoScrollTask(LandingMovieAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.movies.size() > 1) {
            adapter.scrollToNext();
        }
    }
}
