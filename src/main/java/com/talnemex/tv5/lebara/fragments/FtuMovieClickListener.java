/*
 * Handles clicks on the first-time-user movie card and sends a different page depending on which
 * view was clicked. The register button opens the registration flow with the movie as "ftu", and
 * the verify-email button opens email validation. Any other view that has this listener, such as
 * watch now or the poster, opens the movie page with the movie as "item".
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;

final class FtuMovieClickListener implements View.OnClickListener {
    private final Movie movie;

    FtuMovieClickListener(Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        // One instance is shared by every button in the card, so the clicked view's id is what
        // picks the destination.
        if (v.getId() == R.id.register) {
            final Intent intent = new Intent(PageNames.startRegistrationFlowPage);
            intent.putExtra("ftu", movie);
            TvApplication.showHudNow().sendIntent(intent);
        } else if (v.getId() == R.id.verify_email) {
            TvApplication.showHudNow().sendIntent(new Intent(PageNames.validateEmailPage));
        } else {
            final Intent intent = new Intent(PageNames.moviePage);
            intent.putExtra("item", movie);
            TvApplication.showHudNow().sendIntent(intent);
        }
    }
}
