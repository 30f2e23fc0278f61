/*
 * Posted task that redraws the search fragment's content after loaded data may have changed.
 */
package com.talnemex.tv5.lebara.fragments;

class RefreshRunnable implements Runnable {
    final SearchResultsFragment fragment;

    RefreshRunnable(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshContent();
    }
}
