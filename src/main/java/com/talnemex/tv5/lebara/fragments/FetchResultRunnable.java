/*
 * Posted task that reads a result bundle's "success" flag and shows either the host's results view
 * or its error state.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

class FetchResultRunnable implements Runnable {
    final ResultsHost fragment;
    final Bundle result;

    FetchResultRunnable(ResultsHost fragment, Bundle result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getBoolean("success")) {
            fragment.resultsView.showResults();
        } else {
            fragment.showError();
        }
    }
}
