package com.talnemex.tv5.lebara.fragments;

/**
 * A screen that shows the outcome of a fetch (FetchResultRunnable): its results view on success,
 * its error state otherwise.
 */
abstract class ResultsHost extends LightFontFragment {
    ResultsView resultsView;

    abstract void showError();

    interface ResultsView {
        void showResults();
    }
}
