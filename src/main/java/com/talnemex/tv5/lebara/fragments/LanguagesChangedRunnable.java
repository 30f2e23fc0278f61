/*
 * Runs LanguagesFragment.finishEditing as a posted task, used after a successful server-side
 * language save.
 */
package com.talnemex.tv5.lebara.fragments;

class LanguagesChangedRunnable implements Runnable {
    final LanguagesFragment fragment;

    LanguagesChangedRunnable(LanguagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishEditing();
    }
}
