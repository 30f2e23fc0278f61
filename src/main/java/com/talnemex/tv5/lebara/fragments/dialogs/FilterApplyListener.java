/*
 * Handles the filter dialog's positive button. It reports the owner's three selection sets to
 * analytics, then hands copies of them to the owner's callback. Nothing happens when no callback
 * was found.
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

import android.content.DialogInterface;

import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;

import java.util.ArrayList;

class FilterApplyListener implements DialogInterface.OnClickListener {
    final FilterDialogFragment owner;

    FilterApplyListener(FilterDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.callback != null) {
            LocalyticsTracker.getInstance().trackFilter(
                    owner.selectedGenres, owner.selectedLanguages, owner.selectedRatings);

            // Fresh ArrayLists are built so the receiver gets lists separate from the dialog's
            // live sets, which the checkbox listeners keep changing.
            owner.callback.onFiltersApplied(
                    new ArrayList<>(owner.selectedGenres),
                    new ArrayList<>(owner.selectedLanguages),
                    new ArrayList<>(owner.selectedRatings));
        }
    }
}
