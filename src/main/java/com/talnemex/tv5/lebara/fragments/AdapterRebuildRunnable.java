/*
 * Runs the languages screen's adapter rebuild as a posted task, so that
 * LanguagesFragment.rebuildAdapter executes later on the handler's thread instead of inside the
 * loader callback.
 */
package com.talnemex.tv5.lebara.fragments;

class AdapterRebuildRunnable implements Runnable {
    final LanguagesFragment fragment;

    AdapterRebuildRunnable(LanguagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rebuildAdapter();
    }
}
