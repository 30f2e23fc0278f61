/*
 * Flips the synopsis between capped and uncapped on each click. expanded starts true to match
 * onViewCreated's setSynopsisExpanded(true), so the first click passes false and removes the cap.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.View;

class SynopsisToggleListener implements View.OnClickListener {

    final MovieDetailsFragment movieDetails;

    private boolean expanded;

    SynopsisToggleListener(MovieDetailsFragment movieDetails) {
        this.movieDetails = movieDetails;
        this.expanded = true;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        movieDetails.setSynopsisExpanded(expanded);
    }
}
