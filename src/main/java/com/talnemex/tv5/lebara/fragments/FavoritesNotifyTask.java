/*
 * Runnable that redraws every row of the genre fragment's list after a favorite changes; it does
 * nothing while the list has no adapter.
 */
package com.talnemex.tv5.lebara.fragments;

class FavoritesNotifyTask implements Runnable {

    final GenreMoviesFragment owner;

    FavoritesNotifyTask(GenreMoviesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.recyclerView.getAdapter() != null) {
            owner.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
