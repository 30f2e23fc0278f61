package com.talnemex.tv5.lebara.fragments;

/**
 * Runnable that calls showData on the DataFragment it was built with.
 */
class ShowDataTask implements Runnable {
    final DataFragment fragment;

    ShowDataTask(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showData();
    }
}
