package com.talnemex.tv5.lebara.fragments;

/**
 * Runnable that calls showLoading on the DataFragment it was built with.
 */
class ShowLoadingTask implements Runnable {
    final DataFragment fragment;

    ShowLoadingTask(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLoading();
    }
}
