/*
 * LandingMovieAdapter posts this runnable after a favourite changes, so all rows are rebound on
 * the handler's thread.
 */
package com.talnemex.tv5.lebara.adapters;

class NotifyChangeTask implements Runnable {
    final LandingMovieAdapter adapter;

    NotifyChangeTask(LandingMovieAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
