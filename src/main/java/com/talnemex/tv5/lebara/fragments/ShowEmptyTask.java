package com.talnemex.tv5.lebara.fragments;

/**
 * Runnable that calls showEmpty on the DataFragment it was built with.
 */
class ShowEmptyTask implements Runnable {
    final DataFragment fragment;

    ShowEmptyTask(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showEmpty();
    }
}
