/*
 * Deferred task that makes GenresFragment rebuild its genre adapter once loading has delivered a
 * new list.
 */
package com.talnemex.tv5.lebara.fragments;

class UpdateAdapterRunnable implements Runnable {
    final GenresFragment fragment;

    UpdateAdapterRunnable(GenresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateAdapter();
    }
}
