/*
 * Opens a section's full listing by sending an Intent built from the section's "see all" action
 * with its arguments added as extras. It sends through the object returned by
 * TvApplication.showHudNow().
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnemex.tv5.app.TvApplication;

final class SeeAllClickListener implements View.OnClickListener {
    private final String action;
    private final Bundle extras;

    SeeAllClickListener(String action, Bundle extras) {
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(action);
        // The extras come from the section's getSeeAllArgs, as passed in by
        // LandingFragment2.createSectionGroupView.
        intent.putExtras(extras);
        TvApplication.showHudNow().sendIntent(intent);
    }
}
