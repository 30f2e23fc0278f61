/*
 * Deferred task that asks the fragment's host activity to rebuild its options menu, so
 * GenresMenuFragment can add the newly loaded genres.
 */
package com.talnemex.tv5.lebara.fragments;

class InvalidateMenuRunnable implements Runnable {
    final GenresMenuFragment fragment;

    InvalidateMenuRunnable(GenresMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
