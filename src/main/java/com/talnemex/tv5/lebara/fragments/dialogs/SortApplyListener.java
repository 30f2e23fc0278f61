/*
 * Applies the sort dialog's choice on its positive button by mapping the checked radio button to a
 * sort key and passing it to the owner's applySort.
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.lebara.lebaraplay.R;

class SortApplyListener implements DialogInterface.OnClickListener {
    final SortDialogFragment owner;
    final RadioGroup group;

    SortApplyListener(SortDialogFragment owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This check guards applySort, which calls the listener without testing it for null.
        if (owner.listener != null) {
            // Title maps to "name", rating to "rating" and recently to "release_date", the same
            // keys the dialog reads to preselect a button. With no button checked, nothing is
            // sent.
            if (group.getCheckedRadioButtonId() == R.id.sort_by_title) {
                owner.applySort("name");
            } else if (group.getCheckedRadioButtonId() == R.id.sort_by_rating) {
                owner.applySort("rating");
            } else if (group.getCheckedRadioButtonId() == R.id.sort_by_recently) {
                owner.applySort("release_date");
            }
        }
    }
}
